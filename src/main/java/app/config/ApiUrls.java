/*
 * Holds the base addresses of the backend services as static string constants, plus BASE_URL_KEY,
 * the key that names which base address is current. There is no logic; callers read the constants
 * directly. Every address ends with a slash. B_URL and BDC_URL share the same host and port, and
 * BDC_URL adds a path.
 */
package app.config;

public class ApiUrls {

    //用于判断当前的base url是什么
    public static final String BASE_URL_KEY = "base_url";

    //local server
    public static final String LOCAL_URL = "http://192.168.1.99:8088/cmc/services-ssl/";

    //translation server
    public static final String TRANSLATOR_URL = "https://api.microsofttranslator.com/v2/";

    public static final String TRANS_URL = "https://trans.backend.example:8443/";

    //base server
    public static final String B_URL = "https://b.backend.example:8447/";

    //srm server
    public static final String SRM_URL = "https://api.backend.example:8444/srm/services/";

    //cms server
    public static final String CMS_URL = "https://cms.backend.example:8446/";


    //dmc server
    public static final String DMC_URL = "https://f1.backend.example:8446/dmc/services-ssl/";

    //bdc server
    public static final String BDC_URL = "https://b.backend.example:8447/bdc/services-ssl/";

    public static final String AUTH_URL = "https://www.gameportal.example/auth/";
    //有赞接口
    public static final String YOUZAN_SSO_URL = "https://uic.youzan.com/sso/open/";

}
