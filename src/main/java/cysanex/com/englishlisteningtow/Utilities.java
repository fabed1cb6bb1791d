/*
 * Formats playback times as text and converts between a millisecond position and a 0 to 100
 * progress value; none of the methods keep state.
 */
package cysanex.com.englishlisteningtow;

public class Utilities 
{
 /**
  * Hours appear only when non-zero and minutes are not zero-padded. For example, 3,725,000 ms
  * gives hours 1, minutes 2 and seconds 5, so the result is "1:2:05".
  */
 public String milliSecondsToTimer(long milliseconds)
 {
        String finalTimerString = "";
        String secondsString = "";
 
        // Convert total duration into time
     int hours = (int)( milliseconds / (1000*60*60));
     int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
     int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
     // Add hours if there
     if(hours > 0)
      {finalTimerString = hours + ":";}
     // Prepending 0 to seconds if it is one digit
     if(seconds < 10) 
     {secondsString = "0" + seconds;}
     else 
     {secondsString = "" + seconds;}
 
     finalTimerString = finalTimerString + minutes + ":" + secondsString;
     return finalTimerString;
 }
 /**
  * Both times are cut to whole seconds first, so 45,500 of 180,000 ms gives 45/180*100 = 25. A
  * total below 1000 ms makes the divisor 0, which yields NaN or Infinity, and intValue turns these
  * into 0 or Integer.MAX_VALUE.
  */
 public int getProgressPercentage(long currentDuration, long totalDuration)
 {
  Double percentage = (double) 0;
 
  long currentSeconds = (int) (currentDuration / 1000);
  long totalSeconds = (int) (totalDuration / 1000);
 
  // calculating percentage
  percentage =(((double)currentSeconds)/totalSeconds)*100;
  // return percentage
  return percentage.intValue();
 }
   /**
    * Works as the inverse of getProgressPercentage at one-second precision. For example, progress
    * 25 of 180,500 ms uses 180 s, gives 45 s and returns 45,000.
    */
   public int progressToTimer(int progress, int totalDuration)
   {
       int currentDuration = 0;
       totalDuration = totalDuration / 1000;
       currentDuration = (int) ((((double)progress) / 100) * totalDuration);
       // return current duration in milliseconds
       return currentDuration * 1000;
   }
}
