package utils;

public class UrlHelper {
    /**
     * Trims a typed address and gives it http:// when it names no scheme: "example.com" becomes
     * "http://example.com", "https://example.com" stays as it is.
     */
    public static String normalizeUrl(String url) {
        String address = url.trim();
        return address.matches("(?i)[a-z][a-z0-9+.-]*://.*") ? address : "http://" + address;
    }
}
