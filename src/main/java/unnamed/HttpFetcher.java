/*
 * Fetches a URL with one GET and returns the body decoded as UTF-8. Every failure, including a
 * non-200 status, comes back as "", so callers only test for an empty string. The finally block
 * runs on each exit path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * HTTP GET through the Generic Connection Framework.
 */
final class HttpFetcher
{
    /**
     * Returns the body of the answer, or "" when the request fails or the answer is not 200 OK.
     */
    String getResponse(String url)
    {
        HttpConnection connection = null;
        InputStream in = null;
        try
        {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            // A non-200 status returns before any stream is opened; the finally block still closes
            // the connection.
            if(connection.getResponseCode() != HttpConnection.HTTP_OK)
                return "";
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int count;
            // read returns -1 at end of stream, and each pass copies only the bytes it filled: a
            // last read of 100 bytes adds 100, not 512.
            while((count = in.read(buffer)) != -1)
                body.write(buffer, 0, count);
            return new String(body.toByteArray(), "UTF-8");
        }
        catch(Exception e)
        {
            System.out.println("HttpFetcher: " + url + " " + e);
            return "";
        }
        finally
        {
            try
            {
                if(in != null)
                    in.close();
                if(connection != null)
                    connection.close();
            }
            catch(Exception e)
            {
            }
        }
    }
}
