/*
 * Runs one HTTP GET to the configured mail server off the UI thread and reports the outcome with a
 * toast. doInBackground calls sendMail, which builds the query from the PasswordInfo password and
 * reminder values. onPostExecute passes sendMail's return value to showResult. Only an HTTP 200
 * response yields a message; other codes and caught exceptions yield null, which showResult treats
 * as failure.
 */
package com.talnevel.android.walletbackup;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

class SendMailTask extends AsyncTask<String, Integer, String>{

    final SetEmailFragment fragment;
    // The mail server's address, a setting in res/values/mail_server.xml, read on the UI thread.
    final String serverUrl;
    SendMailTask(SetEmailFragment fragment)
    {
        this.fragment = fragment;
        this.serverUrl = fragment.getString(R.string.mail_server_url);
    }

    protected String sendMail(String...strings){
        HttpURLConnection conn = null;
        try
        {
            // Each value is URL-encoded as UTF-8; String.valueOf turns a null value into the text
            // null rather than failing.
            String passwordParam = "authpwd=" + URLEncoder.encode(String.valueOf(PasswordInfo.getInstance().getPassword()), "UTF-8") + "&";
            String addressParam = "toAddress=" + URLEncoder.encode(String.valueOf(PasswordInfo.getInstance().getReminder()), "UTF-8");
            // Gives serverUrl/MailServer/sendMail?authpwd=...&toAddress=..., where the password
            // parameter's trailing & joins the two parameters.
            URL mailUrl = new URL(serverUrl + "/MailServer/sendMail?" + passwordParam + addressParam);
            conn = (HttpURLConnection) mailUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                Log.i("EmailFragmet", "connecting to MailServer");
                return conn.getResponseMessage();
            }
            return null;
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        return null;
    }

    protected void showResult(String result){
        Log.i("EmailFragmet", "conn.getResponseMessage() is " + result);
        // Success needs a message equal to ok in any case, such as OK; null or anything else shows
        // the failure toast.
        if(result != null && result.equalsIgnoreCase("ok"))
            Toast.makeText(fragment.getActivity(),"email send successfully!", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(fragment.getActivity(),"email send failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return sendMail(strings);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String s) {
        showResult(s);
    }

    @Override
    protected void onPreExecute() {

    }


    /**
     * Progress updates are passed to onProgressValues, an empty hook here.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressValues(values);
    }

    protected void onProgressValues(Integer... values) {

    }
}
