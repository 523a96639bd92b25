/*
 * Runs one HTTP POST off the UI thread and hands the response body and a cookie string back on the
 * UI thread. Callers set the url, optionally form pairs, a file and a prior cookie string, and a
 * listener, then execute the task. doInBackground builds either a multipart body when a file is
 * set or a URL-encoded form, sends it, reads the body as text and rewrites the cookie string from
 * the client's cookie store. onPostExecute calls the listener only when a body was read. The
 * cookie string has the form "name=value; domain=host", and getCookieStore parses it back for the
 * next request, so calls can carry a session along.
 */
package com.dravevo.lab.androidlib.network;

import android.os.AsyncTask;

import com.dravevo.lab.androidlib.utill.LOG;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpAsync extends AsyncTask<String, Integer, String>{
    /**
     * Single cookie as name=value; domain=host, read before the request and replaced after it.
     */
    private String basicCookieStoreString = null;
    private String url = null;
    private List<NameValuePair> nameValuePairs = null;
    private File file = null;
    private HttpAsyncListenner httpAsyncListenner = null;
    
    @Override
    protected String doInBackground(String... params) {
        LOG.i("START S------ ");
        String result = null;

        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            
            HttpContext localContext = null;
            // A saved cookie goes into both the request context and the client store so it is sent
            // with this POST.
            if(basicCookieStoreString != null){
                CookieStore basicCookieStore = getCookieStore(basicCookieStoreString);
                localContext = new BasicHttpContext();
                localContext.setAttribute(ClientContext.COOKIE_STORE, basicCookieStore);
                httpclient.setCookieStore(basicCookieStore);
            }

            HttpPost httppost = new HttpPost(url);

            // A file forces multipart: the file goes in part single_file and each form pair
            // becomes a UTF-8 text part. Without a file the pairs are sent URL-encoded, and with
            // neither the POST has no body.
            if(file != null){
                LOG.i("file : " + file.isFile());
                ContentBody bin = new FileBody(file);
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
                reqEntity.addPart("single_file", bin);
                if(nameValuePairs != null){
                    for(int i=0; i < nameValuePairs.size(); i++){
                        // Each pair must be a BasicNameValuePair; any other type throws
                        // ClassCastException, which the last catch logs, leaving result null.
                        BasicNameValuePair mData = (BasicNameValuePair) nameValuePairs.get(i);
                        StringBody strBody = new StringBody(mData.getValue(), Charset.forName("UTF-8"));
                        reqEntity.addPart(mData.getName(), strBody);
                    }
                }
                httppost.setEntity(reqEntity);
            }else if(nameValuePairs != null){
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            }

            HttpResponse httpReponse = httpclient.execute(httppost,localContext);
            // The whole response body as text; this is what the listener receives.
            result = EntityUtils.toString(httpReponse.getEntity());
            
            List<Cookie> cookies = httpclient.getCookieStore().getCookies();
            if (cookies != null) {
                // Each cookie overwrites the string, so only the last cookie in the store is kept,
                // and attributes other than the domain are dropped.
                for (Cookie cookie : cookies) {
                    basicCookieStoreString = cookie.getName() + "=" + cookie.getValue() +
                            "; domain=" + cookie.getDomain();
                    LOG.i(basicCookieStoreString);
                }
            }
            
        } catch (UnsupportedEncodingException e) {
            // Failures are only logged; if one happens before the body is read, result stays null
            // and no callback fires.
            LOG.i("UnsupportedEncodingException e : " + e);
        }catch (ClientProtocolException e) {
            LOG.i("ClientProtocolException e : " + e);
        }catch (IOException e) {
            LOG.i("IOException e : " +e);
        }catch(Exception e){
            LOG.i("Exception e : " +e);
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LOG.i("result : " + result);
        // A null result means the listener is never called, so callers get no failure signal.
        if(result != null && httpAsyncListenner != null){
            httpAsyncListenner.result(basicCookieStoreString, result);
        }
    }
    
    public void setOnHttpAsyncListenner(HttpAsyncListenner httpAsyncListenner){
        this.httpAsyncListenner = httpAsyncListenner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<NameValuePair> getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }
    
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getBasicCookieStoreString() {
        return basicCookieStoreString;
    }

    public void setBasicCookieStoreString(String basicCookieStoreString) {
        this.basicCookieStoreString = basicCookieStoreString;
    }

    /**
     * Rebuilds one cookie from the string made in doInBackground. Example: "s=1; domain=host"
     * splits on ";" into "s=1" and " domain=host"; the first gives cookie s with value 1, the
     * second splits on "=" to give domain host. Segments after the second are ignored.
     */
    public static BasicCookieStore getCookieStore(String cookies) {
        String[] cookieValues = cookies.split(";");
        BasicCookieStore cs = new BasicCookieStore();
        BasicClientCookie cookie = null;
        String domain = null;
        for(int i = 0; i < cookieValues.length; i++){
            String[] split = cookieValues[i].split("=");
            if(i == 0){
                // A first segment without exactly one "=" gets a null value, for example "a=b=c",
                // which splits into three parts.
                if(split.length == 2){
                    cookie = new BasicClientCookie(split[0], split[1]);
                }else{
                    cookie = new BasicClientCookie(split[0], null);
                }
            }else if(i == 1){
                // The second segment must contain "=", or split[1] throws; with only one segment
                // the domain stays null.
                domain = split[1];
            }

        }
        // cookie is always set here, because split returns at least one segment even for an empty
        // string.
        cookie.setDomain(domain);
        cs.addCookie(cookie);
        return cs;

    }
}
