/*
 * Shows a grid of fonts fetched through EmoClient.post, with a system font entry put first, and
 * opens a detail dialog for a tapped font. The adapter is attached to the grid only once the font
 * list has been parsed, so the grid stays empty until then.
 */
package com.dralanix.emoword.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dralanix.emoword.R;
import com.dralanix.emoword.comm.EmoClient;
import com.dralanix.emoword.comm.FontListHandler;
import com.dralanix.emoword.dialog.FontDetailDialog;
import com.dralanix.emoword.model.Emofont;

import pelnovex.font.fontchanger.IFontChanger;

import java.util.List;

import org.apache.http.Header;

public class W04_FontFragment extends SherlockFragment implements IEmowordFrag {
    /**
     * File name of the system font entry's backup path, placed in the app's data directory by
     * onParseSuccess.
     */
    private static final String BAK_FILE_NAME = "sys_bak.ttf";
    private IFontChanger mChanger;
    private GridView fontPreview;
    private FontGridAdapter mAdapter;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.CuteFonts);
    }

    @Override
    public SherlockFragment getFragment() {
        return this;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.w04_main, container, false);
        v.findViewById(R.id.w04_overlay).setVisibility(View.GONE);
        fontPreview = (GridView) v.findViewById(R.id.w04_grid);

        mAdapter = new FontGridAdapter(getSherlockActivity());
        // The reply comes back later through the handler; the adapter exists now but is attached
        // only in onParseSuccess.
        EmoClient.post(getSherlockActivity(), new FontListHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onParseSuccess(List<Emofont> fontList) {
                if (getSherlockActivity() == null) {
                    // the screen was left before the list came
                    return;
                }
                String bkPath = "/data/data/" + getSherlockActivity().getPackageName() + "/";

                // Add SysFont
                Emofont sysfont = new Emofont(getString(R.string.SystemFont), "", "", "drawable://" + R.drawable.font_system, "", bkPath + BAK_FILE_NAME);
                // Flags the entry as the system font and puts it first, ahead of the fetched
                // fonts.
                sysfont.setSystem(true);
                fontList.add(0, sysfont);

                mAdapter.setData(fontList);
                fontPreview.setAdapter(mAdapter);
            }

            @Override
            public void onParseError() {

            }
        });

        // Clicks read the font from the adapter, so items exist only after the list has arrived;
        // each opens a detail dialog titled with the font name.
        fontPreview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emofont font = (Emofont) mAdapter.getItem(position);
                FontDetailDialog dialog = new FontDetailDialog(getSherlockActivity(), font);
                dialog.setTitle(font.getName());
                dialog.show();
            }
        });
        return v;
    }

    @Override
    public void refreshData() {
        // do nothing
    }
}
