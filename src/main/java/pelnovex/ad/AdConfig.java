/*
 * Holds the ad height, 100 pixels unless setAdHeight changes it.
 */
package pelnovex.ad;

public class AdConfig {
	private int adHeight = 100;

	public void setAdHeight(int h) {
		adHeight = h;
	}

	protected int getAdHeight() {
		return adHeight;
	}

}
