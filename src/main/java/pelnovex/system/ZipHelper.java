/*
 * Extracts each entry of the zip archive at pathName + zipName into files under pathName, creating
 * directories as needed. unZip streams every entry through a 1 KB buffer. It returns true only if
 * the whole archive was read without an IOException; otherwise the exception is printed and the
 * result stays false. When entry names come from the archive, isInsideBase checks that each one
 * resolves inside the directory of pathName before anything is written.
 */
package pelnovex.system;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// TODO Error handling
public class ZipHelper
{
	/**
	 * pathName is a plain string prefix joined directly to the other names, so it normally ends
	 * with a separator; a non-empty targetName is used as the output name for every entry.
	 */
	public static boolean unZip(String pathName, String zipName, String targetName)
	{
		boolean result = false;
		
		try
		{
			ZipInputStream zipinputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(pathName + zipName)));
			byte[] buffer = new byte[1024];
	        
	        ZipEntry zipentry;
	        int length;
	        while((zipentry = zipinputStream.getNextEntry()) != null)
	        {
	            // An empty target name keeps each entry's own name
	            String entryName = targetName.trim();
	            if(entryName == null || entryName.equals(""))
	            {
	            	entryName = zipentry.getName();
	            	if(!isInsideBase(pathName, entryName))
	            		throw new IOException("Entry is outside of the target directory: " + entryName);
	            }
	            
	            if(zipentry.isDirectory())
	            {
	                File newDir = new File(pathName + entryName);
	                newDir.mkdirs();
	                continue;
	            }
	            else
	            {
		            new File(pathName + entryName).getParentFile().mkdirs();
		            FileOutputStream fileoutputstream = new FileOutputStream(pathName + entryName);
		            // read returns -1 at the end of the current entry, not of the archive, so this
		            // loop copies exactly one file.
		            while ((length = zipinputStream.read(buffer)) != -1)
		            	fileoutputstream.write(buffer, 0, length);
		            
		            fileoutputstream.close();
		            zipinputStream.closeEntry();
	            }
	        }
	        zipinputStream.close();
	        
	        result = true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	private static boolean isInsideBase(String pathName, String entryName) throws IOException
	{
		// Appending a dummy name and taking its parent gives the directory the prefix points into:
		// /data/x/ gives /data/x, and /data/x/pre also gives /data/x.
		File base = new File(pathName + "_").getAbsoluteFile().getParentFile().getCanonicalFile();
		File target = new File(pathName + entryName).getCanonicalFile();
		String basePath = base.getPath();
		String targetPath = target.getPath();
		if(targetPath.equals(basePath))
			return true;
		// The trailing separator stops a sibling such as /data/xy/a from passing as inside /data/x
		// by a plain prefix match; the canonical paths have already resolved any .. parts.
		if(!basePath.endsWith(File.separator))
			basePath += File.separator;
		return targetPath.startsWith(basePath);
	}
}
