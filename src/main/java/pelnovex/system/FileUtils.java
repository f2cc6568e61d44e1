/*
 * Static helpers that test whether a path names an existing directory or regular file, optionally
 * creating missing directories.
 */
package pelnovex.system;

import java.io.File;

public class FileUtils
{
	public static boolean isDirectoryExist(String path, boolean mkdirIfNotExist)
	{
		boolean result = false;
		
		if(path != null && (path = path.trim()).length() != 0)
		{
			File dir = new File(path);
			// True only for an already existing directory; if mkdirs creates it, this call still
			// returns false.
			if(dir.isDirectory())
				result = true;
			else if(!dir.exists() && mkdirIfNotExist)
				dir.mkdirs();
		}
		
		return result;
	}
	
	public static boolean isFileExist(String parent, String fileName)
	{
		boolean result = false;
		
		if(isDirectoryExist(parent, false) && (fileName = fileName.trim()).length() != 0)
		{
			// Parent is non-empty here, so adding a slash when it lacks one makes fileName join as
			// its child.
			if(parent.charAt(parent.length() - 1) != '/')
				parent += "/";
			
			File file = new File(parent + fileName);
			if(file.exists() && file.isFile())
				result = true;
		}
		
		return result;
	}
}
