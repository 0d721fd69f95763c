package app.update;

import android.os.AsyncTask;

public class UpdateLoader extends BaseLoader
{
    private static final String logTag = UpdateLoader.class.getName();
    
    public interface UpdateListener
    {
        void onStart();
        void onResult(UpdateResult.ResultCode resultCode);
    } // end interface UpdateListener

    public UpdateResult.ResultCode executeSync(UpdateRequest request)
    {
        UpdateResult result = execute(request, UpdateResult.class);
        // A null result from execute is reported as FAIL, so callers always get a non-null code.
        return result == null ? UpdateResult.ResultCode.FAIL : result.resultCode;
    } // end executeSync()
    
    public void executeAsync(UpdateRequest request, UpdateListener listener)
    {
        try
        {
            // onStart is called before the background work begins; onResult follows once it
            // finishes, unless the task is cancelled.
            new AsyncTaskRunner(request, listener).execute();
        } // end try
        catch (Exception e)
        {
            // if something goes wrong starting the task, log it and then make sure the listener knows
            DebugLog.error(logTag, "", e);
            // Only a failure to start the task lands here; when it does, onStart is never called,
            // so listeners must not assume onStart precedes onResult.
            if (listener != null) listener.onResult(UpdateResult.ResultCode.FAIL);
        } // end catch
    } // end executeAsync()

    /**
     * The inner class holds a reference to the enclosing UpdateLoader, which stays reachable until
     * the task finishes.
     */
    private class AsyncTaskRunner extends AsyncTask<Integer, Void, UpdateResult.ResultCode>
    {
        private UpdateRequest request;
        private UpdateListener listener;

        public AsyncTaskRunner(UpdateRequest request, UpdateListener listener)
        {
            this.request = request;
            this.listener = listener;
        } // end constructor

        @Override
        protected void onPreExecute()
        {
            if (listener != null) listener.onStart();
        } // end onPreExecute()

        @Override
        protected UpdateResult.ResultCode doInBackground(Integer... params)
        {
            return performInBackground(params);
        } // end doInBackground()

        @Override
        protected void onPostExecute(UpdateResult.ResultCode result)
        {
            deliverResult(result);
        } // end onPostExecute()

        protected void deliverResult(UpdateResult.ResultCode result)
        {
            // Runs on the main thread after the background work; a null listener means the result
            // is dropped.
            if (listener != null) listener.onResult(result);
        } // end deliverResult()

        /**
         * Runs on the background thread and performs the update check synchronously.
         * 
         * @param args the arguments passed to execute (unused)
         * @return the result of the background work
         */
        protected UpdateResult.ResultCode performInBackground(Integer... args)
        {
           // Calls the synchronous path so both entry points map a null result to FAIL in the same
           // way.
           return UpdateLoader.this.executeSync(request);
        } // end performInBackground()
    } // end class AsyncTaskRunner
} //  end class UpdateLoader
