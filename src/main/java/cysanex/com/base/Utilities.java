/*
 * Converts millisecond durations to "h:m:ss" text and converts between positions and whole-number
 * percentages.
 */
package cysanex.com.base;

public class Utilities {
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
		// For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05".
		// Hours appear only when above zero, and minutes are not zero-padded.
		int hours = (int) (milliseconds / (1000 *60 *60));
		int minutes = (int) (milliseconds % (1000*60*60))/(1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) /1000);

		if(hours > 0){
			finalTimerString = hours +":";
		}
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" +secondsString;
		return finalTimerString;
	}
	public int getProgressPercentage (long currentDuration, long totalDuration){
		Double percentage = (double) 0;

		// Both values are truncated to whole seconds. For example, 30,500 ms of 120,000 ms gives
		// 30/120, which is 25. A total under one second divides by zero.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration/ 1000);

		percentage = (((double)currentSeconds)/totalSeconds)*100;
		return percentage.intValue();
	}
	public int progressToTimer(int progress, int totalDuration){
		// For example, progress 25 of 200,500 ms uses 200 s, giving 50 s and returning 50,000 ms.
		return (int) (progress/100.0 * (totalDuration/1000)) * 1000;
	}
}
