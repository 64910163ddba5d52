/*
 * Pairs a request class with a response class; either one may be null.
 */
package io.gitee.jaemon.spring.adorner.type;

public class CommonParameter {

    private Class<?> request;
    private Class<?> response;

    CommonParameter(Class<?> request, Class<?> response) {
        this.request = request;
        this.response = response;
    }

    /**
     * request(X) leaves the response null and response(X) leaves the request null. All three
     * factories build through of, because the constructor is package-private.
     */
    public static CommonParameter request(Class<?> request) {
        return of(request, null);
    }

    public static CommonParameter response(Class<?> response) {
        return of(null, response);
    }

    public static CommonParameter of(Class<?> request, Class<?> response) {
        return new CommonParameter(request, response);
    }

    public Class<?> request() {
        return request;
    }

    public Class<?> response() {
        return response;
    }
}
