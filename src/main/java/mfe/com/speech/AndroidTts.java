/*
 * Wraps the platform TextToSpeech engine so callers can speak text aloud or render it to a file.
 * Construction starts the engine's asynchronous setup, and onInit later selects the language,
 * registers this object as the progress listener and marks it ready. speak and synthesizeToFile
 * set a shared volatile status to TS_BUSY, and the engine's onDone and onError callbacks set it
 * back before passing the event to an optional caller listener. synthesizeToFile blocks its
 * calling thread until one of those callbacks arrives, while speak returns at once.
 */
package mfe.com.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import mfe.com.mfeutils.file.FileUtils;

public class AndroidTts extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    private static final String LOG_TAG = "MfeTTSEnglish";
    enum TtsStatus { TS_BUSY, TS_ERROR, TS_DONE };
    /**
     * Written both by the request methods and by engine callbacks on another thread, hence
     * volatile.
     */
    volatile TtsStatus status = TtsStatus.TS_DONE;
    TextToSpeech tts;

    Context context;
    /**
     * Becomes true only when onInit succeeds and the language is accepted, so every request made
     * before then is refused.
     */
    volatile boolean ready = false;
    String voiceName;
    Locale locale = null;
    UtteranceProgressListener progressListener;


    public AndroidTts(Context context, Locale locale) {
        this.context = context;
         this.locale =  locale;
        // The engine sets itself up asynchronously and reports back through onInit on this object.
        tts = new TextToSpeech(context,this);
    }
    public void setProgressListener(UtteranceProgressListener l) {this.progressListener = l;}
    public void setSpeechRate(float rate) { tts.setSpeechRate(rate); }
    public void setPitch(float pitch) {tts.setPitch(pitch);}
    /**
     * All three must hold: the engine initialised, nothing audible playing, and no request still
     * awaiting onDone or onError.
     */
    public boolean isReady() {return ready && !tts.isSpeaking() && status!=TtsStatus.TS_BUSY;}
    public void shutdown() {tts.shutdown();}
    public void stop() {tts.stop();}

    public boolean speak(String text) {
        boolean ok = false;
        if (isReady()) {
            // Set before speaking, so until onDone or onError arrives, isReady stays false and
            // further speak calls are rejected; a refused request sets TS_ERROR at once.
            status = TtsStatus.TS_BUSY;
            HashMap<String, String> params = new HashMap<String, String>();
            // The utterance id is the text itself, so the callbacks receive the spoken text as
            // their argument.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
            // QUEUE_FLUSH discards anything still queued in the engine before this text.
            if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params)==TextToSpeech.SUCCESS) ok = true;
            else status = TtsStatus.TS_ERROR;
        }
        return ok;
    }
    public void placeholder(String a, String b) {

    }
    public boolean synthesizeToFile(String text,String filePath) {
        boolean ok = false;
        if (isReady()) {
            status = TtsStatus.TS_BUSY;
            HashMap<String,String> params = new HashMap();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,text);
            FileUtils.ensureDir(filePath);
            // If the request is rejected, status becomes TS_ERROR, so later calls are not blocked.
            if (tts.synthesizeToFile(text,params,filePath)==TextToSpeech.SUCCESS) {
                // wait until onDone or onError reports the result
                while (status==TtsStatus.TS_BUSY) {
                    try {
                        // Polls every 50 ms; an interrupt is printed and the wait simply
                        // continues.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A TS_ERROR set by onError makes the method return false.
                if (status==TtsStatus.TS_DONE) {
                    ok = true;
                }
            } else status = TtsStatus.TS_ERROR;
        }
        return ok;
    }

    @Override
    public void onInit(int status) {
        if (status==TextToSpeech.SUCCESS) {
            Log.v("onInit","onInit success");
            // With no locale given, UK English is used.
            if (locale==null) locale = Locale.UK;
            int result=tts.setLanguage(locale);
            // Only these two results are treated as failure; any other result from setLanguage
            // counts as support.
            if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("error", "不支持:"+result);
                ready = false;
            }
            else{
                ready = true;
                tts.setOnUtteranceProgressListener(this);
            }
        }
        else {
            Log.e("error", "onInit failed");
            ready = false;
        }
    }

    @Override
    public void onStart(String s) {
        if (progressListener!=null) progressListener.onStart(s);
    }

    @Override
    public void onDone(String s) {
        // Status is reset before forwarding, so a listener can start the next speak from inside
        // onDone and find isReady true.
        status = TtsStatus.TS_DONE;
        if (progressListener!=null) progressListener.onDone(s);
    }

    @Override
    public void onError(String s) {
        status = TtsStatus.TS_ERROR;
        if (progressListener!=null) progressListener.onError(s);
    }

}
