package app.update;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseLoader
{
    private static final String logTag = BaseLoader.class.getName();

    /**
     * Posts the request as JSON to request.url and reads the JSON reply into resultClass;
     * null on any failure (no connection, a status other than 200, a reply that doesn't parse).
     */
    protected <T> T execute(UpdateRequest request, Class<T> resultClass)
    {
        HttpURLConnection connection = null;
        try
        {
            Gson gson = new Gson();
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(gson.toJson(request).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try
            {
                return gson.fromJson(in, resultClass);
            } // end try
            finally
            {
                in.close();
            } // end finally
        } // end try
        catch (Exception e)
        {
            DebugLog.error(logTag, "update request failed", e);
            return null;
        } // end catch
        finally
        {
            if (connection != null) connection.disconnect();
        } // end finally
    } // end execute()
} // end class BaseLoader
