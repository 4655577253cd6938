/*
 * Formats counts as Chinese text, switching to 万 (ten thousand) units at a threshold. Values are
 * truncated, not rounded.
 */
package com.h4399.gamebox.util;

public class DataUtils {

	public final static int TEN_THOUSAND = 10000; 
	public final static int HUNDRED_THOUSAND = 100000;
	
	public static String formatPlayingCount(String count){
		
		String str = "%s人在玩";
		// Throws NumberFormatException for text that is not an int. At 100000 or more the count
		// shows in whole 万 with a plus, so 123456 gives 12万+人在玩; below that the original string is
		// used as is.
		int num = Integer.parseInt(count);
		
		if(num >= HUNDRED_THOUSAND){
			int temp = num/TEN_THOUSAND;
			
			str = String.format(str, temp + "万+" );
		}else{
			str = String.format(str, count);
		}
		
		return str;
	}
	
	public static String formatCount(int count){
		
		String str = "";
		
		if(count >= HUNDRED_THOUSAND){
			int temp = count/TEN_THOUSAND;
			
			str = String.valueOf(temp) + "万+" ;
		}else{
			str = String.valueOf(count);
		}
		
		return str;
	}
	
	public static String formatWanCount(int count){
		
		String str = "";
		
		if(count >= TEN_THOUSAND){
			// The threshold here is 10000 and there is no plus sign: 15999 gives 1 万.
			str = count/TEN_THOUSAND + " 万";
		}else{
			str = String.valueOf(count);
		}
		
		return str;
	}
	
	public static String formatWanPlayingCount(String count) {
		int countR = Integer.parseInt(count);
		String str = "";
		if(countR >= TEN_THOUSAND){
			str = countR/TEN_THOUSAND + " 万+";
		}else{
			// Below 10000 the original text is returned; it has already parsed as an int above.
			str = String.valueOf(count);
		}
		return str;
	}

}
