/*
 * Holds the shared endpoint URLs, message constants and an HTML text builder for the marriage
 * services feature. All state lives in static fields, reached directly or through the INSTANCE
 * singleton, whose getters and setters read and write those same statics, so a change made through
 * INSTANCE is seen by every caller. The URLs derived from base_url are built once, when the class
 * is first initialised. getInfoContentMarriageService maps a numeric service code to a Tamil label
 * and splices it into a fixed HTML ordered list.
 */
package brinoria.marriage_service_library.support;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class MarriageServiceUseString {
    /**
     * Singleton handle through which the instance getters, setters and
     * getInfoContentMarriageService are called.
     */
    public static final MarriageServiceUseString INSTANCE = new MarriageServiceUseString();
    /**
     * BASE_URL and BASE_URL_PAYMENT are compile-time constants independent of base_url, so
     * setBase_url does not change them.
     */
    public static final String BASE_URL = "https://services.example/calendar/services/thirumanam/api/";
    public static final String BASE_URL_PAYMENT = "https://services.example/calendar/services/thirumanam/paytm/";
    public static final String Response = "Something went wrong";
    public static final String RESPONSE_MSG = "Something went wrong. Please try after some time";
    public static final String NET_CHECK = "இணையதள சேவையை சரிபார்க்கவும்";
    public static final String NO_MORE_DATA = "மேலும் தகவல் ஏதும் இல்லை";
    public static final String UPI_ID = "merchant@examplebank";

    /**
     * Read from the system property services.site.url at class initialisation, falling back to the
     * literal default when the property is absent.
     */
    private static String base_url = System.getProperty("services.site.url", "https://services.example/");
    private static String service_privacy = "https://services.example/calendar/services/thirumanam/terms_conditions.php";
    /**
     * Concatenated once at class initialisation; a later setBase_url call does not rebuild this or
     * the other URLs derived from base_url, so they keep the value base_url had at load time.
     */
    public static String url_calender_service = base_url + "calendar/services/thirumanam/api/registration.php";
    /**
     * Ends with an open query parameter, so callers append the value directly, e.g. id 42 gives
     * ...viewdetails.php?id=42.
     */
    public static String getAllDetails = base_url + "calendar/services/thirumanam/api/viewdetails.php?id=";
    public static String pay_url = base_url + "calendar/services/thirumanam/api/viewplan.php?userid=";

    /**
     * Private, unlike the other derived URLs, so it is reachable only through getService_plan and
     * setService_plan; callers append the st value after the trailing ?st=.
     */
    private static String service_plan = base_url + "calendar/services/thirumanam/api/viewplan.php?st=";

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private MarriageServiceUseString() {}

    public final String getBase_url() {
        return base_url;
    }

    /**
     * Replaces the shared static for all callers; checkNotNullParameter throws on null before the
     * assignment, so this setter never leaves base_url null.
     */
    public final void setBase_url(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "<set-?>");
        base_url = baseUrl;
    }

    public final String getService_privacy() {
        return service_privacy;
    }

    public final void setService_privacy(String servicePrivacy) {
        Intrinsics.checkNotNullParameter(servicePrivacy, "<set-?>");
        service_privacy = servicePrivacy;
    }

    public final String getService_plan() {
        return service_plan;
    }

    public final void setService_plan(String servicePlan) {
        Intrinsics.checkNotNullParameter(servicePlan, "<set-?>");
        service_plan = servicePlan;
    }

    // mode 0 also appends the prompt to register via the Register button
    public final String getInfoContentMarriageService(Context context, String serviceType, int mode) {
        String serviceName;
        if (serviceType != null) {
            // The switch compares with String.equals, so only the exact strings "1" to "6" match;
            // values such as "01" or " 1" fall to default.
            switch (serviceType) {
                case "1":
                    serviceName = "மண்டபத்தின்";
                    break;
                case "2":
                    serviceName = "டெக்கரேஷன்";
                    break;
                case "3":
                    serviceName = "போட்டோகிராபி";
                    break;
                case "4":
                    serviceName = "இசை குழுவின்";
                    break;
                case "5":
                    serviceName = "அழகு நிலையத்தின்";
                    break;
                case "6":
                    serviceName = "கேட்டரிங் நிறுவனத்தின்";
                    break;
                // An unknown code gives an empty label, so the list items still render, with the
                // name left blank.
                default:
                    serviceName = "";
                    break;
            }
            // Mode 0 selects the longer HTML; any other mode, negative included, selects the
            // shorter list. For example, serviceType "3" with mode 1 returns the five-item list
            // with the code-3 label in its first three items and no trailing paragraph.
            return mode == 0 ? "<ol style='font-weight: normal;'>  <li>இந்த பகுதியானது " + serviceName + " தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>  <li>இதிலுள்ள " + serviceName + " உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>  <li>" + serviceName + " உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br><center>***********</center><br>  மாதிரி நாட்காட்டியில் உங்களது " + serviceName + " தகவல்களை பதிவு செய்ய இங்குள்ள <font color=blue>Register</font> பட்டனை கிளிக் செய்யவும்.</ol>" : "<ol style='font-weight: normal;'>  <li>இந்த பகுதியானது " + serviceName + " தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>  <li>இதிலுள்ள " + serviceName + " உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>  <li>" + serviceName + " உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br></ol>";
        }
        // A null serviceType reaches here and is handled like an unknown code: the same two
        // templates with an empty label.
        serviceName = "";
        return mode == 0 ? "<ol style='font-weight: normal;'>  <li>இந்த பகுதியானது " + serviceName + " தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>  <li>இதிலுள்ள " + serviceName + " உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>  <li>" + serviceName + " உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br><center>***********</center><br>  மாதிரி நாட்காட்டியில் உங்களது " + serviceName + " தகவல்களை பதிவு செய்ய இங்குள்ள <font color=blue>Register</font> பட்டனை கிளிக் செய்யவும்.</ol>" : "<ol style='font-weight: normal;'>  <li>இந்த பகுதியானது " + serviceName + " தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>  <li>இதிலுள்ள " + serviceName + " உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>  <li>" + serviceName + " உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br></ol>";
    }
}
