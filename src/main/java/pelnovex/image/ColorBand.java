package pelnovex.image;

public class ColorBand {

	//x为0~1
	private static int getColor(float x){
		int r = 255;
		int g = 255;
		int b = 255;
		if (x >= 0 && x <= 1f/6){
			r = 255;
			g = (int) (255*x*6);
			b = 0;
		} else if (x > 1f/6 && x <= 1f/3){
			float i = x-1f/6;
			r = (int) (255 - 255*i*6);
			g = 255;
			b = 0;
		} else if (x > 1f/3 && x <= 0.5f){
			float i = x-1f/3;
			r = 0;
			g = 255;
			b = (int) (255*i*6);
		} else if (x > 0.5f && x <= 2f/3){
			float i = x-0.5f;
			r = 0;
			g = (int) (255 - 255*i*6);
			b = 255;
		} else if (x > 2f/3 && x <= 5f/6){
			float i = x-2f/3;
			r = (int) (255*i*6);
			g = 0;
			b = 255;
		} else if (x > 5f/6 && x <= 1){
			float i = x-5f/6;
			r = 255;
			g = 0;
			b = (int) (255 - 255*i*6);
		}
		return r<<16 | g<<8 | b;
	}

	/** get a color, x is 0~1f */
	public static String getColorString(float x){
		String colorS = "000000" + Integer.toHexString(getColor(x));
		return "#" + colorS.substring(colorS.length()-6);
	}
	
	/** get a color with alpha param, x is 0~1f, alpha is 0~1f */
	public static String getColorArgbString(float x, float alpha){
		String colorS = "00000000" + Integer.toHexString(getColorArgb(x, alpha));
		return "#" + colorS.substring(colorS.length()-8);
	}
	
	/** get a Argb color with alpha param, x is 0~1f, alpha is 0~1f */
	public static int getColorArgb(float x, float alpha){
		int alphaByte = (int)(255*alpha);
		return alphaByte << 24 | getColor(x);
	}
}
