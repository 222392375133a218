/*
 * Logs each OkHttp call as it passes: the method and URL first, then either the failure or the
 * status code, URL and elapsed milliseconds, and for text or JSON bodies up to 4096 bytes of the
 * body.
 */
package code.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器：打印每个请求的地址，以及返回码、耗时和文字返回内容（最多 4096 字节）
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        long startTime = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown so the caller still gets the failure.
            throw e;
        }
        // Example: 250,000,000 ns gives 250 ms.
        long useTime = (System.nanoTime() - startTime) / 1000000;
        logger.log("<-- " + response.code() + " " + request.url() + " (" + useTime + "ms)");
        // 只打印文字内容（apk、图片不打印）；peekBody 只复制一份内容，不影响后面的解析
        MediaType type = response.body() == null ? null : response.body().contentType();
        // text/plain and application/json both pass; a body longer than 4096 bytes is logged cut
        // short.
        if (type != null && (type.type().equals("text") || type.subtype().contains("json"))) {
            logger.log(response.peekBody(4096).string());
        }
        return response;
    }
}
