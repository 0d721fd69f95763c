package app.update;

/**
 * What the update server answers.
 */
public class UpdateResult
{
    public enum ResultCode { UPDATE_AVAILABLE, NO_UPDATE, FAIL }

    public ResultCode resultCode;
} // end class UpdateResult
