/*
 * Fetches a URL over HTTP and returns the whole response body, decoded as UTF-8, after copying it
 * into memory 8 KB at a time.
 */
package com.lorvelor.radio.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextDownloader {


    /**
     * RETURNS THE BODY OF THE URL AS UTF-8 TEXT. ANY FAILURE, AN ERROR STATUS INCLUDED, GIVES "",
     * WHICH StationLoader TREATS AS A LIST WITH NO STATIONS.
     */
    public String download(String url) {

        try {

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

            // HttpURLConnection throws here for an error status of 400 or above, so such responses
            // end up in the catch block and never reach the read loop.
            try (InputStream input = connection.getInputStream()) {

                ByteArrayOutputStream body = new ByteArrayOutputStream();

                byte[] buffer = new byte[8192];

                // A read may fill only part of the buffer, so only the first count bytes are
                // written; -1 marks the end of the body.
                for (int count; (count = input.read(buffer)) != -1; ) {

                    body.write(buffer, 0, count);
                }

                return body.toString("UTF-8");

            } finally {

                connection.disconnect();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

}
