/*
 * Collects the url, headers, string params and files for one request and turns them into OkHttp
 * pieces. Values are kept in concurrent maps. Empty values, missing or empty files and null
 * wrappers are dropped as they are added. getJointUrl puts string params into the query for
 * GET-like methods, getRequestBody picks a body for POST-like ones, and getHeaders supplies the
 * headers. An explicitly set body or Headers object takes precedence over the collected values.
 */
package us.renbenix.selfportrait.model.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams{

    /**
     * Kept apart from RequestManager.Method; only getRequest in this class switches on it.
     */
    public enum Method {
        GET, POST, PUT, DELETE, HEAD, PATCH
    }

    private Headers mHeaders;
    private RequestBody mRequestbody;
    private String url;
    /**
     * ConcurrentHashMap rejects null keys, so addParam or addHeader with a null key and a
     * non-empty value throws NullPointerException. A repeated key keeps only the last value, so
     * one header name holds one value.
     */
    private ConcurrentHashMap<String, String> mHeaderParams = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> mStringParams =  new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, FileWrapper> mFileParams =  new ConcurrentHashMap<>();


    public RequestParams(){

    }

    public RequestParams(String url) {
        this.url = url;
    }

    public RequestParams(String url,Map<String, String> stringParams) {
        this.url = url;
        addParams(stringParams);
    }
    /**
     * Adds headers, then string params, then files, each through the same filtering add methods,
     * so null maps are accepted.
     */
    public RequestParams(String url,Map<String, String> headerParams,Map<String, String> stringParams,
                         Map<String, FileWrapper> files) {
        this.url = url;
        addHeaders(headerParams);
        addParams(stringParams);
        addFiles(files);
    }

    /**
     * Chainable; a null or empty url leaves the previous url in place.
     */
    public RequestParams setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }
    public void setRequestbody(RequestBody requestbody) {
        mRequestbody = requestbody;
    }

    public void setHeaders(Headers headers) {
        mHeaders = headers;
    }

    public RequestParams addParams(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                addParam(key, params.get(key));
            }
        }
        return this;
    }
    public RequestParams addParam(String key, String val) {
        // Empty and null values are skipped, so a param is never sent with an empty value. The
        // numeric and boolean overloads below convert with String.valueOf, so 1.5f becomes "1.5".
        if (!TextUtils.isEmpty(val)) {
            mStringParams.put(key, val);
        }
        return this;
    }
    public RequestParams addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }
    public RequestParams addParam(String key, float value) {
        return addParam(key, String.valueOf(value));
    }
    public RequestParams addParam(String key, double value) {
        return addParam(key, String.valueOf(value));
    }
    public RequestParams addParam(String key, boolean value) {
        return addParam(key, String.valueOf(value));
    }
    public RequestParams addHeaders(Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                addHeader(key, headers.get(key));
            }
        }
        return this;
    }
    public RequestParams addHeader(String key, String val) {
        if (!TextUtils.isEmpty(val)) {
            mHeaderParams.put(key, val);
        }
        return this;
    }
    public RequestParams addFiles(Map<String, FileWrapper> files) {
        if (files != null && files.size() > 0) {
            for (String key : files.keySet()) {
                addFile(key, files.get(key));
            }
        }
        return this;
    }
    public RequestParams addFile(String key, File file) {
        // The media type is chosen by "png" or "jpg" in the name. If a name holds both, the jpeg
        // entry replaces the png one under the same key.
        if (file != null && file.exists() && file.length() != 0) {
            boolean isPng = file.getName().lastIndexOf("png") > 0 ||
                    file.getName().lastIndexOf("PNG") > 0;
            if (isPng){
                addFile(key,file, "image/png; charset=UTF-8");
            }
            boolean isJPG = file.getName().lastIndexOf("jpg") > 0 ||
                    file.getName().lastIndexOf("JPG") > 0;
            if (isJPG) {
                addFile(key, file, "image/jpeg; charset=UTF-8");
            }
            if (!isPng && !isJPG) {
                addFile(key, new FileWrapper(file, null));
            }

        }
        return this;
    }
    public RequestParams addFile(String key, File file, String mediaType) {
        if (file != null && file.exists() && file.length() != 0) {
            MediaType mType = null;
            try {
                // On any parse failure mType stays null, and the file is still added with no media
                // type on its part.
                mType =MediaType.parse(mediaType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addFile(key, new FileWrapper(file, mType));
        }
        return this;
    }
    public RequestParams addFile(String key, File file, MediaType mediaType) {
        if (file != null && file.exists() && file.length() != 0) {
            addFile(key, new FileWrapper(file, mediaType));
        }
        return this;
    }

    public RequestParams addFile(String key, FileWrapper fileWrapper) {
        // A null or empty key or a null wrapper is dropped silently. Unlike the File overloads, no
        // existence or size check happens here.
        if (!TextUtils.isEmpty(key) && fileWrapper != null) {
            mFileParams.put(key, fileWrapper);
        }
        return this;
    }

    public String getUrl() {
        return url;
    }
    /**
     * Each getter returns a snapshot copy, so changes to it do not reach this object.
     */
    public HashMap<String, String> getHeaderParams() {
        return new HashMap<>(mHeaderParams);
    }
    public HashMap<String, String> getStringParams() {
        return new HashMap<>(mStringParams);
    }
    public HashMap<String, FileWrapper> getFileParams() {
        return new HashMap<>(mFileParams);
    }

    protected Headers getHeaders() {
        Headers headers = null;
        // An explicit Headers object wins and the collected header params are ignored. With
        // neither, null is returned, so the request gets no custom headers.
        if (mHeaders != null) {
            headers = mHeaders;
        }else{
            Headers.Builder headerBuilder = new Headers.Builder();
            if (!mHeaderParams.isEmpty()) {
                for (String key : mHeaderParams.keySet()) {
                    headerBuilder.add(key, mHeaderParams.get(key));
                }
                headers = headerBuilder.build();
            }
        }
        return headers;
    }

    /**
     * With no params, the trailing "?" is removed.
     */
    public String getJointUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (!mStringParams.isEmpty()) {
            for (String key : mStringParams.keySet()) {
                sb.append(key).append("=").append(Uri.encode(mStringParams.get(key))).append("&");
            }
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    protected RequestBody getRequestBody(BaseCallback callback) {
        RequestBody requestBody = null;
        // An explicit body comes first. Otherwise a multipart body is built when any file is
        // present, carrying string params as extra form fields. Otherwise a form-encoded body is
        // built from string params alone. Otherwise the method returns null, which getRequest
        // turns into an empty POST body.
        if (mRequestbody != null) {
            requestBody = mRequestbody;
        }
        else if (!mFileParams.isEmpty()) {
            boolean hasData = false;
            MultipartBuilder builder = new MultipartBuilder();
            builder.type(MultipartBuilder.FORM);
            if (!mStringParams.isEmpty()) {
                for (Map.Entry<String, String> entry : mStringParams.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                hasData = true;
            }
            for (Map.Entry<String, FileWrapper> entry : mFileParams.entrySet()) {
                FileWrapper fileWrapper = entry.getValue();
                if (fileWrapper != null) {
                    builder.addFormDataPart(entry.getKey(),fileWrapper.getFileName(),
                         ProgressRequestBuilder.create(fileWrapper,callback));
                    hasData = true;
                }
            }
            if (hasData) {
                requestBody = builder.build();
            }
        }else{
            // With no params this builder is never built, and the method returns null.
            FormEncodingBuilder builder = new FormEncodingBuilder();
            if (!mStringParams.isEmpty()) {
                for (Map.Entry<String, String> entry : mStringParams.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                requestBody = builder.build();
            }
        }
        return requestBody;
    }

    /**
     * Same request shaping as RequestManager.getRequest, reading everything from the passed params
     * instead of this instance. GET, DELETE and HEAD get a query-string url; POST, PUT and PATCH
     * get the bare url with a body. The request is tagged with the bare url.
     */
    protected Request getRequest(Method method,RequestParams requestParams,BaseCallback baseCallback) {
        Request.Builder builder = new Request.Builder();
        switch (method) {
            case GET:
                builder.get().url(requestParams.getJointUrl());
                break;
            case DELETE:
                builder.delete().url(requestParams.getJointUrl());
                break;
            case HEAD:
                builder.head().url(requestParams.getJointUrl());
                break;
            case POST:
                builder.url(requestParams.getUrl());
                RequestBody bodyPost = requestParams.getRequestBody(baseCallback);
                if (bodyPost != null) {
                    builder.post(bodyPost);
                } else {
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                break;
            case PUT:
                builder.url(requestParams.getUrl());
                RequestBody bodyPut = requestParams.getRequestBody(baseCallback);
                if (bodyPut != null) {
                    builder.put(bodyPut);
                }
                break;
            case PATCH:
                builder.url(requestParams.getUrl());
                RequestBody bodyPatch = requestParams.getRequestBody(baseCallback);
                if (bodyPatch != null) {
                    builder.patch(bodyPatch);
                }
                break;
        }
        builder.tag(requestParams.getUrl());
        Headers headers = requestParams.getHeaders();
        if (headers != null) {
            builder.headers(headers);
        }
        return builder.build();
    }
}
