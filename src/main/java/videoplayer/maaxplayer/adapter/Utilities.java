package videoplayer.maaxplayer.adapter;

public class Utilities {

    /**
     * Formats as h:mm:ss, or m:ss under an hour. Example: 3,725,000 ms gives "1:02:05"; 65,000 ms
     * gives "1:05".
     */
    public  String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The remainder is under one hour, so the int cast cannot overflow.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        // Prepending 0 to one-digit minutes only when hours are shown
        finalTimerString = finalTimerString
                + (finalTimerString.length() > 0 && minutes < 10 ? "0" + minutes : "" + minutes)
                + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }
}
