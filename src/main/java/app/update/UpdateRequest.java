package app.update;

/**
 * What an update check sends: the version the app runs, to the update address it names
 * (the address itself is not sent).
 */
public class UpdateRequest
{
    public transient String url;
    public int versionCode;

    public UpdateRequest(String url, int versionCode)
    {
        this.url = url;
        this.versionCode = versionCode;
    } // end constructor
} // end class UpdateRequest
