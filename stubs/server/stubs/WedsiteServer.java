// Stand-in server (not the real backend) for the matrimony library's wedsite
// (https://wedsite.example/, the server setting wedsite.url): its API file admin/api/mapi_v3.php
// answers the "action" each request posts, from the profiles of data/wedsite.json, and keeps what
// it is sent (the horoscope service posts to mapi_v3.php at the site root): sign-ins and their OTPs, registrations, interests, photo requests, favourites with
// notes, hidden and don't-show profiles, reports. Payments are a billing stand-in: every user is
// unpaid unless a test calls setPaid.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class WedsiteServer extends StubServer {

    /**
     * The registration fields whose values are ids of a lookup: the lookup and the field a seed profile (and the full
     * view) holds the name in; a plain text field with no lookup is kept under the full view's name.
     */
    private static final Map<String, String[]> LOOKUPS = Map.ofEntries(Map.entry("gender", new String[] {"gender", "gender"}), Map.entry("religion", new String[] {"religion", "religion_name"}),
            Map.entry("caste", new String[] {"caste", "caste"}), Map.entry("country", new String[] {"country", "country"}), Map.entry("district", new String[] {"district", "district"}),
            Map.entry("education", new String[] {"education", "qualification"}), Map.entry("employed_in", new String[] {"employed_in", "employedIn"}),
            Map.entry("occupation", new String[] {"occupation", "occupation"}), Map.entry("family_status", new String[] {"family_status", "familyStatus"}),
            Map.entry("family_type", new String[] {"family_type", "familyType"}), Map.entry("family_value", new String[] {"family_value", "familyValue"}),
            Map.entry("marraige_urgency", new String[] {"marraige_urgency", "marraigeUrgency"}), Map.entry("assets_details", new String[] {"assets_details", "assetsnetworth"}),
            Map.entry("expectations_info", new String[] {null, "expectationsInfo"}), Map.entry("assets_info", new String[] {null, "assetsInfo"}));

    public static final WedsiteServer INSTANCE = new WedsiteServer();
    private static final int PAGE = 10;

    /** Profiles by id, in the seed's order; sign-ups add to them. */
    public final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** The OTP last issued to each user id. */
    public final Map<String, String> otps = new HashMap<>();
    public final Set<String> verified = new HashSet<>();
    /** "from>to" pairs with the answer: "1" sent, "2" accepted, "3" declined. */
    public final Map<String, String> interests = new HashMap<>();
    public final Map<String, String> photoRequests = new HashMap<>();
    /** Each user's favourites: profile id to note. */
    public final Map<String, Map<String, String>> favourites = new HashMap<>();
    public final Map<String, Set<String>> photoFavourites = new HashMap<>();
    public final Map<String, Set<String>> hidden = new HashMap<>();
    public final Map<String, Set<String>> dontShow = new HashMap<>();
    /** What each report said: the reporter, the profile reported and the reasons. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Each user's generated horoscope: where it was asked for and the birth time. */
    public final Map<String, String> horoscopes = new HashMap<>();
    /** Pending account deletions: user id to the chosen option id and the reason written. */
    public final Map<String, String> deleteRequests = new HashMap<>();
    /** Each user's chosen castes and districts (ids of the seed's values; 0 is "Any"). */
    public final Map<String, Set<String>> castePreferences = new HashMap<>();
    public final Map<String, Set<String>> districtPreferences = new HashMap<>();
    /** The feedback customer care sent: the user and the text. */
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** Each user's partner preferences as Mat_Partnerprefrence last saved them (the fields of its add_filter post). */
    public final Map<String, Map<String, String>> partnerPreferences = new HashMap<>();
    /** The users a verification e-mail was sent to, oldest first. */
    public final List<String> verificationMails = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();
    /** "user>profile" pairs whose contact number check_payment has shown to the paid user. */
    public final Set<String> revealed = new HashSet<>();
    /** Users who claimed the free plan their profile was offered (free_plan); claiming leaves them unpaid. */
    public final Set<String> claims = new HashSet<>();
    private final JsonObject seed;
    private final Random random = new Random();
    private int nextId = 1001;

    private WedsiteServer() {
        try {
            seed = JsonParser.parseString(seed("wedsite.json")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("profiles")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            // each lookup name of a seed profile gets the id it has in the seed's values, as register keeps it
            for (Map.Entry<String, String[]> lookup : LOOKUPS.entrySet()) {
                if (lookup.getValue()[0] == null || p.has(lookup.getKey() + "_id") || !p.has(lookup.getValue()[1])) continue;
                JsonArray names = seed.getAsJsonObject("values").getAsJsonArray(lookup.getValue()[0]);
                for (int i = 0; i < names.size(); i++) if (names.get(i).equals(p.get(lookup.getValue()[1]))) p.addProperty(lookup.getKey() + "_id", String.valueOf(i + 1));
            }
            profiles.put(p.get("id").getAsString(), p);
        }
    }

    @Override
    protected String property() {
        return "wedsite.url";
    }

    /** The billing stand-in: only a test's own call makes a user a paid member. */
    public synchronized void setPaid(String userId, boolean isPaid) {
        if (isPaid) paid.add(userId);
        else paid.remove(userId);
    }

    @Override
    protected Response handle(Request request) {
        if (request.path.endsWith("/claim_offer.php")) return claim(request.get("userid"));
        if (!request.path.endsWith("/mapi_v3.php")) return Response.html("<html><body>" + request.path + "</body></html>");
        String user = request.get("user_id");
        switch (request.get("action")) {
            case "login":
                return login(request.get("mobile1"));
            case "OTP_Verification":
                return otpVerification(user, request.get("totp"));
            case "register":
                return register(request);
            case "get_fragment_v2":
                return Response.json(fragments(user).toString());
            case "GetListView":
                if ("1".equals(request.get("add_filter"))) return savePreferences(user, request);
                if (request.get("fragment_position").matches("31?")) return Response.json(loadList(user, request).toString());
                return Response.json(listView(user, request).toString());
            case "GetFullView_v1":
                return Response.json(fullView(user, request.get("loadid"), request.get("langID")).toString());
            case "favorite":
                return favorite(user, request.get("fid"), request.get("fremark"));
            case "unfavorite":
                favouritesOf(user).remove(request.get("fid"));
                return status("success", "Removed from favourites");
            case "photo_favorite":
                setOf(photoFavourites, user).add(request.get("fid"));
                return status("success", "Added to favourite photos");
            case "unfavorite_photo":
                setOf(photoFavourites, user).remove(request.get("fid"));
                return status("success", "Removed from favourite photos");
            case "request":
                interests.putIfAbsent(user + ">" + request.get("rid"), "1");
                return status("success", "Interest sent");
            case "photo_request":
                photoRequests.putIfAbsent(user + ">" + request.get("rid"), "1");
                return status("success", "Photo request sent");
            case "intrest_request_action":
                return answer(interests, request.get("user_id"), request.get("view_id"), request.get("status"));
            case "photo_request_action":
                return answer(photoRequests, request.get("user_id"), request.get("view_id"), request.get("status"));
            case "hide_profile":
                setOf(hidden, user).add(request.get("hideid"));
                return status("success", "Profile blocked");
            case "dont_show_profile":
                setOf(dontShow, user).add(request.get("hideid"));
                return status("success", "Profile will not be shown");
            case "unhide_profile":
                setOf(hidden, user).remove(request.get("hideid"));
                setOf(dontShow, user).remove(request.get("hideid"));
                return status("success", "Profile unblocked");
            case "report_user":
                reports.add(new LinkedHashMap<>(request.params));
                return status("success", "Thanks, the profile is reported");
            case "check_payment":
            case "jathagam_download":
                return Response.json(payment(user, request.get("loadid")).toString());
            case "sort_list":
                return Response.json(sortList().toString());
            case "generateJathagam":
                return jathagam(user, request);
            case "get_share":
                return share(user);
            case "delete_user_request_page":
                return Response.json(deletePage(user).toString());
            case "get_delete_options":
                return Response.json(options(seed.getAsJsonArray("delete_options")).toString());
            case "delete_user_request":
                if (!profiles.containsKey(user)) return status("failed", "No such user");
                deleteRequests.put(user, request.get("delete_masterid") + ":" + request.get("delete_reason"));
                return status("success", "Delete request received");
            case "delete_delete_request":
                if (deleteRequests.remove(user) == null) return status("failed", "No delete request");
                return status("success", "Delete request cancelled");
            case "get_other_service":
                return Response.json(otherServices(user, request.get("last_id")).toString());
            case "caste_preference":
                return Response.json(preferences(castePreferences, user, "caste", "Any Caste").toString());
            case "district_preference":
                return Response.json(preferences(districtPreferences, user, "district", "Any District").toString());
            case "add_caste_preference":
                castePreferences.put(user, new HashSet<>(List.of(request.get("insertid").split(",\\s*"))));
                return status("success", "Caste preference saved");
            case "add_district_preference":
                districtPreferences.put(user, new HashSet<>(List.of(request.get("insertid").split(",\\s*"))));
                return status("success", "District preference saved");
            case "get_contact_details":
                return Response.json(contact().toString());
            case "INSERT_FEEDBACK":
                feedbacks.add(Map.of("user_id", user, "feedback", request.get("feedback")));
                return status("success", "Thanks for your feedback");
            case "getiamge":
                return myProfile(user);
            case "resend_email":
                verificationMails.add(user);
                return status("success", "A verification mail is sent to your e-mail address");
            case "get_report_options":
                return Response.json(options(seed.getAsJsonArray("report_options")).toString());
            default:
                JsonArray values = seed.getAsJsonObject("values").getAsJsonArray(request.get("action"));
                if (values != null) return Response.json(fieldValues(values).toString());
                return status("failed", "Unknown action " + request.get("action"));
        }
    }

    private Response login(String mobile) {
        JsonObject profile = null;
        for (JsonObject p : profiles.values()) {
            if (p.get("mobile1").getAsString().equals(mobile)) profile = p;
        }
        String answer = "exist";
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("id", String.valueOf(nextId++));
            profile.addProperty("code", "TM" + profile.get("id").getAsString());
            profile.addProperty("mobile1", mobile);
            profile.addProperty("complete", false);
            profiles.put(profile.get("id").getAsString(), profile);
            answer = "new";
        } else if (!profile.has("complete") || !profile.get("complete").getAsBoolean()) {
            answer = "incomplete";
        }
        String id = profile.get("id").getAsString();
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(id, otp);
        JsonObject o = new JsonObject();
        o.addProperty("status", answer);
        // A profile the admin deleted or made inactive keeps its state and message.
        o.addProperty("acStatus", profile.has("acStatus") ? text(profile, "acStatus") : "active");
        o.addProperty("isDelete", profile.has("isDelete") ? text(profile, "isDelete") : "0");
        o.addProperty("deleteMsg", text(profile, "deleteMsg"));
        o.addProperty("customer_care", seed.get("customer_care").getAsString());
        o.addProperty("msg", text(profile, "msg"));
        o.addProperty("userId", id);
        o.addProperty("photoShow", 1);
        o.addProperty("otp", otp);
        JsonArray querys = new JsonArray();
        if (!answer.equals("new")) querys.add(querys(profile));
        o.add("querys", querys);
        return Response.json(list(o).toString());
    }

    /** The statements that put the user's own profile into the app's local "matrimony" tables. */
    private JsonObject querys(JsonObject p) {
        String id = p.get("id").getAsString();
        String[] dob = text(p, "dob").split("-");
        JsonObject q = new JsonObject();
        q.addProperty("profileOne", insert("profile", "userid", id, "name", text(p, "name"), "gender", text(p, "gender"), "gender_id", text(p, "gender_id"),
                "mobile", text(p, "mobile1"), "mobile2", "", "year", dob[0], "month", dob.length > 1 ? dob[1] : "", "date", dob.length > 2 ? dob[2] : "",
                "religion", text(p, "religion_name"), "religion_id", text(p, "religion_id"), "caste", text(p, "caste"), "caste_id", text(p, "caste_id"), "mother_tongue", "Tamil",
                "marital_status", text(p, "maritalStatus"), "marital_status_id", text(p, "marital_status_id"), "rasi_id", text(p, "rasi_id"),
                "natchathiram_id", text(p, "star_id"), "profile", ""));
        q.addProperty("profileTwo", insert("profile_two", "userid", id, "rasi", text(p, "rasi"), "natchathiram", text(p, "star"),
                "rasi_id", text(p, "rasi_id"), "natchathiram_id", text(p, "star_id"),
                "height", text(p, "height"), "weight", text(p, "weight"), "city", text(p, "city"), "state", text(p, "state"),
                "state_id", "", "country", text(p, "country"), "country_id", text(p, "country_id"), "city_id", text(p, "district_id"),
                "complexion", "", "body_type", "", "gothram", "", "sub_caste", text(p, "subCaste"), "dhosam", "",
                "having_dhosam", "", "having_dhosam_id", "", "dosham_remark", "", "any_disability", ""));
        q.addProperty("profileThree", insert("profile_three", "userid", id, "education", text(p, "qualification"), "education_id", text(p, "education_id"),
                "employed", text(p, "employedIn"), "employed_id", text(p, "employed_in_id"), "occupation", text(p, "occupation"), "occupation_id", text(p, "occupation_id"),
                "occupation_remark", "", "annual_income", text(p, "annualIncome"), "father_name", text(p, "fatherName"),
                "mother_name", text(p, "motherName"), "father_status", "", "mother_status", "", "family_status", text(p, "familyStatus"), "family_status_id", text(p, "family_status_id"),
                "family_type", text(p, "familyType"), "family_type_id", text(p, "family_type_id"), "family_value", text(p, "familyValue"), "family_value_id", text(p, "family_value_id"),
                "married_brothers", "", "unmarried_brothers", "", "married_sisters", "", "unmarried_sisters", "", "eating_habit", "",
                "drinking_habit", "", "smoking_habit", ""));
        q.addProperty("profileFour", insert("profile_four", "userid", id, "about", text(p, "aboutus"), "assets_net_worth", text(p, "assetsnetworth"), "assets_net_worth_id", text(p, "assets_details_id")));
        q.addProperty("profileExtra", insert("profile_extra", "userid", id, "hobby", "", "work_city", text(p, "city"), "work_state", text(p, "state"), "work_country", text(p, "country")));
        q.addProperty("district", insert("district", "userid", id, "district", text(p, "district"), "district_id", text(p, "district_id")));
        q.addProperty("profile_other", insert("profile_other", "userid", id, "is_child", "", "is_child_id", "", "child_details", "", "assets", text(p, "assetsInfo"), "expectations", text(p, "expectationsInfo")));
        q.addProperty("profile_other_one", insert("profile_other_one", "userid", id, "marraige_urgency", text(p, "marraigeUrgency"), "marraige_urgency_id", text(p, "marraige_urgency_id")));
        q.addProperty("profile_call_timing", insert("profile_call_timing", "userid", id, "call_timing_from", text(p, "call_timing_from"), "call_timing_to", text(p, "call_timing_to")));
        q.addProperty("profile_division", insert("profile_division", "userid", id, "division", ""));
        return q;
    }

    private static String insert(String table, String... columnsAndValues) {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            if (i > 0) {
                columns.append(", ");
                values.append(", ");
            }
            columns.append(columnsAndValues[i]);
            values.append('\'').append(columnsAndValues[i + 1].replace("'", "''")).append('\'');
        }
        return "INSERT OR REPLACE INTO " + table + " (" + columns + ") VALUES (" + values + ")";
    }

    private Response otpVerification(String user, String totp) {
        if (otps.containsKey(user) && otps.get(user).equals(totp.trim())) {
            verified.add(user);
            return status("success", "Mobile number verified");
        }
        return status("failed", "Wrong OTP");
    }

    /** The name of the seed's lookup value with that id (ids count from 1, as fieldValues gives them); "" for none. */
    private String lookupName(String values, String id) {
        JsonArray names = seed.getAsJsonObject("values").getAsJsonArray(values);
        int i = id.matches("\\d+") ? Integer.parseInt(id) - 1 : -1;
        return i >= 0 && i < names.size() ? names.get(i).getAsString() : "";
    }

    /** The register upload (steps one to four, or an edit): its primary[...] and secondary[...] fields fill the profile. */
    private Response register(Request request) {
        JsonObject p = profiles.get(request.get("user_id"));
        if (p == null) return status("failed", "No such user");
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            String name = field.getKey().replaceAll("^(primary|secondary)\\[(.*)]$", "$2");
            if (name.equals("action") || name.equals("user_id")) continue;
            // a chosen value's id is kept beside its name, in the field a seed profile holds the name in
            String[] lookup = LOOKUPS.getOrDefault(name, new String[] {null, name});
            if (lookup[0] != null) p.addProperty(name + "_id", field.getValue());
            p.addProperty(lookup[1], lookup[0] == null ? field.getValue() : lookupName(lookup[0], field.getValue()));
        }
        // in India the city is the chosen district, as the seed's profiles have it
        if (request.params.containsKey("secondary[district]")) p.addProperty("city", text(p, "district"));
        if (!request.files.isEmpty()) p.addProperty("photo_count", String.valueOf(request.files.size()));
        // step four's caste and district preferences are the ones the preference lists then mark
        if (request.params.containsKey("caste_preference")) castePreferences.put(p.get("id").getAsString(), new HashSet<>(List.of(request.get("caste_preference").split(",\\s*"))));
        if (request.params.containsKey("district_preference")) districtPreferences.put(p.get("id").getAsString(), new HashSet<>(List.of(request.get("district_preference").split(",\\s*"))));
        // steps one to three are kept as they come; the fourth (or an edit) completes the profile
        if (request.get("step").equals("4") || request.get("step").equals("edit")) p.addProperty("complete", true);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("edit_status", "1");
        o.addProperty("message", "Profile saved");
        return Response.json(list(o).toString());
    }

    private JsonArray fragments(String user) {
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"2", "Matches"}, {"3", "New profiles"}, {"7", "Blocked"}, {"9", "Customer care"}, {"5", "Photo matches"}, {"8", "Other services"}, {"12", "Partner matches"}, {"1", "Matched profiles"}};
        for (String[] kind : kinds) {
            JsonObject t = new JsonObject();
            t.addProperty("fragmentid", Integer.parseInt(kind[0]));
            t.addProperty("ftitle", kind[1]);
            boolean offer = profiles.containsKey(user) && !text(profiles.get(user), "free_plan").isEmpty() && !claims.contains(user);
            t.addProperty("fstatus", offer ? "claim_offer" : "success");
            t.addProperty("isphotoshow", "5".equals(kind[0]) ? 1 : 0); // the swipe cards' tab
            t.addProperty("acStatus", "active");
            t.addProperty("livePlan", paid.contains(user) ? "1" : "0");
            t.addProperty("plan_available", paid.contains(user) ? "1" : "0");
            t.addProperty("ispartner", "1");
            t.addProperty("paybutton", "Upgrade");
            t.addProperty("paymsg", "Upgrade to see contact details");
            t.addProperty("payment_message", offer ? text(profiles.get(user), "free_plan") : "");
            t.addProperty("button_name", offer ? "Claim" : "");
            t.addProperty("button_url", offer ? url() + "admin/api/claim_offer.php?userid=" + user : "");
            t.addProperty("insertQueryString", "");
            t.addProperty("count", String.valueOf(candidates(user).size()));
            t.addProperty("load_view_photo", imageUrl("user" + user));
            t.addProperty("educationGroupId", "");
            t.addProperty("testmonial", "");
            t.addProperty("profilesViewedByme", "");
            t.addProperty("shareProfileText", "Find your match on Thirumana Porutham");
            t.addProperty("customerCare", seed.get("customer_care").getAsString());
            JsonObject incomplete = new JsonObject(); // shown when a registration reminder (action step-N1) opens the home screen
            incomplete.addProperty("noGenderText", "Complete your profile to see your matches");
            incomplete.addProperty("maleText", "Complete your profile to see the brides who match you");
            incomplete.addProperty("femaleText", "Complete your profile to see the grooms who match you");
            incomplete.addProperty("callNumbersText", seed.get("customer_care").getAsString());
            t.add("incompletemessage", incomplete);
            tabs.add(t);
        }
        return tabs;
    }

    /** Profiles of the other gender that the user has not blocked or put away. */
    private List<JsonObject> candidates(String user) {
        return candidates(user, true);
    }

    private List<JsonObject> candidates(String user, boolean partnerCaste) {
        JsonObject me = profiles.get(user);
        String gender = me == null ? "" : text(me, "gender_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : profiles.values()) {
            String id = p.get("id").getAsString();
            if (id.equals(user) || text(p, "gender_id").isEmpty() || text(p, "gender_id").equals(gender)) continue;
            if (setOf(hidden, user).contains(id) || setOf(dontShow, user).contains(id)) continue;
            if (p.has("complete") && !p.get("complete").getAsBoolean()) continue;
            if (partnerCaste && me != null && !text(me, "partner_caste").isEmpty() && !text(me, "partner_caste").equals(text(p, "caste"))) continue;
            found.add(p);
        }
        return found;
    }

    /** When the user's partner caste narrows the lists: the profiles of the other castes, which follow once a list runs out. */
    private List<JsonObject> otherCastes(String user) {
        String caste = profiles.containsKey(user) ? text(profiles.get(user), "partner_caste") : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : candidates(user, false)) if (!caste.isEmpty() && !caste.equals(text(p, "caste"))) found.add(p);
        return found;
    }

    private JsonArray listView(String user, Request request) {
        // A tab's id with "1" after it (21, 31, 121) asks for the other castes' profiles.
        String position = request.get("fragment_position");
        boolean otherCaste = position.length() > 1 && position.endsWith("1") && !position.equals("11");
        List<JsonObject> all = "7".equals(position) ? blocked(user) : "24".equals(position) ? putAway(user) : otherCaste ? otherCastes(user) : sorted(matching(candidates(user), request), request.get("sort_list"));
        all.removeIf(p -> !narrowed(user, request, p));
        // The swipe cards send the ids already seen instead of an offset; once all are seen, a card says so and starts over.
        boolean cards = "5".equals(position);
        int from = cards || request.get("IsLimit").isEmpty() ? 0 : Integer.parseInt(request.get("IsLimit"));
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) page.add(card(user, all.get(i)));
        if (page.isEmpty() && cards) page.add(seenAll());
        if (otherCaste && page.size() > 0) page.get(0).getAsJsonObject().addProperty("headTitle", "Profiles of other castes");
        if (page.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("status", "failed");
            none.addProperty("acStatus", "active");
            none.addProperty("msg", "No more profiles");
            JsonArray msgs = new JsonArray();
            msgs.add("No profiles match your preferences yet");
            none.add("msg_array", msgs);
            page.add(none);
        }
        return page;
    }

    /**
     * Whether a profile stays in a list: the swipe cards leave out those seen (get_view_id), the
     * caste (10) and district (11) lists keep the user's chosen ones, and a filter's fields
     * (primary[...] and secondary[...], ids of the seed's values, 0 for any) keep those that match.
     */
    private boolean narrowed(String user, Request request, JsonObject p) {
        if (List.of(request.get("get_view_id").split(",")).contains(text(p, "id"))) return false;
        String list = request.get("fragment_position");
        if ("10".equals(list) && !chosen(castePreferences.get(user), "caste", text(p, "caste"))) return false;
        if ("11".equals(list) && !chosen(districtPreferences.get(user), "district", text(p, "district"))) return false;
        String from = request.get("primary[age_from]");
        String to = request.get("primary[age_to]");
        if (!from.isEmpty() && !to.isEmpty() && (age(p) < Integer.parseInt(from) || age(p) > Integer.parseInt(to))) return false;
        String[][] fields = {{"primary[marital_status]", "marital_status", "maritalStatus"}, {"secondary[qualification_grouping]", "qualification_grouping", "qualification_grouping"},
            {"secondary[employed_in]", "employed_in", "employedIn"}, {"secondary[country]", "country", "country"}};
        for (String[] field : fields) {
            String ids = request.get(field[0]);
            if (!ids.isEmpty() && !chosen(new HashSet<>(List.of(ids.split(",\\s*"))), field[1], text(p, field[2]))) return false;
        }
        return true;
    }

    /** Whether a value is among the chosen ids of the seed's values of that name (none chosen, or 0, is any). */
    private boolean chosen(Set<String> ids, String values, String value) {
        if (ids == null || ids.isEmpty() || ids.contains("0") || ids.contains("")) return true;
        JsonArray names = seed.getAsJsonObject("values").getAsJsonArray(values);
        for (String id : ids) {
            int i = Integer.parseInt(id.trim()) - 1;
            if (i >= 0 && i < names.size() && names.get(i).getAsString().equals(value)) return true;
        }
        return false;
    }

    /** The swipe cards' last card once every profile is seen: it clears the seen list (is_clear). */
    private static JsonObject seenAll() {
        JsonObject c = new JsonObject();
        c.addProperty("status", "success");
        c.addProperty("type", "content");
        c.addProperty("title", "You have seen every profile");
        c.addProperty("message", "Swipe to see them again");
        c.addProperty("is_clear", 1);
        c.addProperty("swipe", 0);
        return c;
    }

    /** The other services grid: the lists a user can open, a page of ten from last_id. */
    private JsonArray otherServices(String user, String lastId) {
        JsonArray all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("other_services")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("fstatus", "success");
            o.addProperty("icon", imageUrl("service" + text(o, "fragmentid")));
            o.addProperty("loadothercaste", "0");
            o.addProperty("action", "");
            o.addProperty("web_link", o.has("web_link") ? url() + text(o, "web_link") : "");
            if (!o.has("count")) {
                Request list = new Request("POST", "");
                list.params.put("fragment_position", text(o, "fragmentid"));
                int count = 0;
                for (JsonObject p : candidates(user)) if (narrowed(user, list, p)) count++;
                o.addProperty("count", String.valueOf(count));
            }
            all.add(o);
        }
        int from = lastId.isEmpty() ? 0 : Integer.parseInt(lastId);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) page.add(all.get(i));
        if (page.isEmpty()) page.add(statusList("failed", "No more services").get(0));
        return page;
    }

    /** The castes or districts to choose from, "Any" (id 0) first, the user's chosen ones marked. */
    private JsonArray preferences(Map<String, Set<String>> chosen, String user, String values, String any) {
        Set<String> mine = chosen.getOrDefault(user, Set.of());
        JsonArray a = new JsonArray();
        JsonArray names = seed.getAsJsonObject("values").getAsJsonArray(values);
        for (int i = 0; i <= names.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("id", i);
            o.addProperty("display", i == 0 ? any : names.get(i - 1).getAsString());
            o.addProperty("isPreference", mine.contains(String.valueOf(i)));
            a.add(o);
        }
        return a;
    }

    private JsonArray contact() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("customerCare", seed.get("customer_care").getAsString());
        o.addProperty("customerMsg", "<p>Call us from 9 am to 6 pm, Monday to Saturday.</p>");
        return list(o);
    }

    /** The partner-preference fields a list request may send: the field, its value list, the profile field it narrows. */
    private static final String[][] PREFERENCES = {{"primary[marital_status]", "marital_status", "maritalStatus"},
            {"secondary[employed_in]", "employed_in", "employedIn"}, {"secondary[country]", "country", "country"},
            {"secondary[state]", "state", "state"}, {"secondary[district]", "district", "district"}};

    /** The profiles each sent preference allows: its ids ("2,3", of the value list) name the profile's value; empty or "0" is any. */
    private List<JsonObject> matching(List<JsonObject> all, Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all) {
            boolean fits = true;
            for (String[] preference : PREFERENCES) {
                List<String> ids = java.util.Arrays.asList(request.get(preference[0]).split(","));
                if (request.get(preference[0]).isEmpty() || ids.contains("0")) continue;
                JsonArray names = seed.getAsJsonObject("values").getAsJsonArray(preference[1]);
                int id = 0;
                for (int i = 0; i < names.size(); i++) if (names.get(i).getAsString().equals(text(p, preference[2]))) id = i + 1;
                fits &= ids.contains(String.valueOf(id));
            }
            if (fits) found.add(p);
        }
        return found;
    }

    /** Mat_Partnerprefrence's save: the preferences are kept and answered with the number of profiles they allow. */
    private Response savePreferences(String user, Request request) {
        partnerPreferences.put(user, new LinkedHashMap<>(request.params));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("filterCount", String.valueOf(matching(candidates(user), request).size()));
        return Response.json(list(o).toString());
    }

    /**
     * The user's own profile (getiamge): the photo the lists show, the horoscope generated for the
     * user, the local tables' rows (as at sign-in) and the caste and district preferences registration sent.
     */
    private Response myProfile(String user) {
        JsonObject p = profiles.get(user);
        if (p == null) return status("failed", "No such profile");
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.addProperty("emailVerify", "0");
        o.addProperty("photoShow", 1);
        o.addProperty("profile_status", p.has("acStatus") ? text(p, "acStatus") : "active");
        o.add("profile", images(imageUrl("profile" + user)));
        o.add("jathakam", horoscopes.containsKey(user) ? images(imageUrl("jathagam" + user)) : new JsonArray());
        o.add("idproof", new JsonArray());
        o.add("querys", list(querys(p)));
        JsonObject preference = new JsonObject();
        preference.addProperty("caste_preference", text(p, "caste_preference"));
        preference.addProperty("district_preference", text(p, "district_preference"));
        o.add("preference", list(preference));
        return Response.json(list(o).toString());
    }

    private static JsonArray images(String url) {
        JsonObject image = new JsonObject();
        image.addProperty("img", url);
        image.addProperty("imgstatus", "yes");
        image.addProperty("verified", "yes");
        return list(image);
    }

    /** The "New profiles" tab (3, and 31 for its other castes) is the load list's (Mat_Load_profile): one object with the page and the counts. */
    private JsonObject loadList(String user, Request request) {
        JsonArray page = listView(user, request);
        boolean found = "success".equals(text(page.get(0).getAsJsonObject(), "status"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "16");
        o.addProperty("no_of_resposnse", String.valueOf(candidates(user).size()));
        o.addProperty("interest_count", String.valueOf(interests.size()));
        o.add(request.get("fragment_position").equals("31") ? "sec_profile_data" : "profile_data", found ? page : new JsonArray());
        return o;
    }

    /** The sort sheet's choices (sort_list ids): 1 newest first, 2 youngest first, 3 oldest first. */
    private static List<JsonObject> sorted(List<JsonObject> list, String sortId) {
        if (sortId.equals("1")) java.util.Collections.reverse(list);
        if (sortId.equals("2")) list.sort((a, b) -> text(b, "dob").compareTo(text(a, "dob")));
        if (sortId.equals("3")) list.sort((a, b) -> text(a, "dob").compareTo(text(b, "dob")));
        return list;
    }

    /** A free plan offered to the user (free_plan) is claimed once; the billing stand-in keeps the user unpaid. */
    private Response claim(String user) {
        JsonObject p = profiles.get(user);
        JsonObject o = new JsonObject();
        boolean offered = p != null && !text(p, "free_plan").isEmpty() && claims.add(user);
        o.addProperty("status", offered ? "success" : "failed");
        o.addProperty("plan_status", offered ? "yes" : "no");
        o.addProperty("message", offered ? "Free plan claimed" : "No free plan to claim");
        return Response.json(list(o).toString());
    }

    private List<JsonObject> blocked(String user) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : setOf(hidden, user)) if (profiles.containsKey(id)) found.add(profiles.get(id));
        return found;
    }

    private List<JsonObject> putAway(String user) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : setOf(dontShow, user)) if (profiles.containsKey(id)) found.add(profiles.get(id));
        return found;
    }

    private JsonObject card(String user, JsonObject p) {
        String id = p.get("id").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("status", "success");
        c.addProperty("acStatus", "active");
        c.addProperty("type", "profile");
        c.addProperty("viewId", text(p, "code"));
        c.addProperty("viewName", text(p, "name"));
        c.addProperty("viewText", age(p) + " yrs, " + text(p, "height") + ", " + text(p, "city"));
        c.addProperty("viewPhoto", imageUrl("profile" + id));
        c.addProperty("blurred_photo", imageUrl("blurred" + id)); // the cards show it once a photo request is made
        c.addProperty("photoShow", "1");
        c.addProperty("isfavorite", favouritesOf(user).containsKey(id) ? "1" : "0");
        c.addProperty("favNotes", favouritesOf(user).getOrDefault(id, ""));
        c.addProperty("pho_fav", setOf(photoFavourites, user).contains(id) ? "1" : "0");
        c.addProperty("isrequest", interests.containsKey(user + ">" + id) ? "1" : "0");
        c.addProperty("user_intrest_request", interests.getOrDefault(id + ">" + user, "0"));
        c.addProperty("is_photo_request", photoRequests.getOrDefault(user + ">" + id, "0"));
        c.addProperty("isvaddress", "0");
        c.addProperty("isPremium", "0");
        c.addProperty("viewed", "0");
        c.addProperty("showTitle", "");
        c.addProperty("headTitle", "");
        c.addProperty("msg", "");
        return c;
    }

    private JsonArray fullView(String user, String id, String lang) {
        JsonObject p = profiles.get(id);
        if (p == null) return statusList("failed", "No such profile");
        JsonObject o = p.deepCopy();
        o.remove("complete");
        o.addProperty("status", "success");
        o.addProperty("msg", "");
        // The religion's id, as the sign-in's rows send it: the seed's profiles are Hindu, "1".
        o.addProperty("religion", "1");
        o.addProperty("name", text(p, "name"));
        o.addProperty("viewtext", text(p, "code"));
        o.addProperty("gid", text(p, "gender_id")); // the profile id's prefix, as the sign-in rows' gender_id
        // The rasi and star labels in the request's language: Telugu from matching.sql's names, else the seed's Tamil.
        if ("te".equals(lang) && !text(p, "rasi_id").isEmpty()) {
            o.addProperty("rasi", text(p, "rasi_id") + " - " + telugu("rasi", text(p, "rasi_id")));
            o.addProperty("star", text(p, "star_id") + " - " + telugu("star", text(p, "star_id")));
        }
        o.addProperty("verifiedPhoto", imageUrl("profile" + id));
        // A protected photo (the seed's photo_protected) comes blurred until the profile approves the viewer's photo request.
        // Once a photo request is made, the pages show this photo: the photo itself unless still veiled.
        boolean veiled = seed.getAsJsonArray("photo_protected").contains(new JsonPrimitive(id)) && !"2".equals(photoRequests.get(user + ">" + id));
        o.addProperty("blurred_photo", veiled ? imageUrl("blurred" + id) : photoRequests.containsKey(user + ">" + id) ? imageUrl("profile" + id) : "");
        o.addProperty("photoShow", "1");
        o.addProperty("jathakamProof", horoscopes.containsKey(id) ? imageUrl("jathagam" + id) : "");
        o.addProperty("available_count", "");
        o.addProperty("call_timing", "1");
        o.addProperty("call_timing_msg", "");
        o.addProperty("lastLoginTime", "Today");
        o.addProperty("verify_date", "");
        o.addProperty("isfavorite", favouritesOf(user).containsKey(id) ? "1" : "0");
        o.addProperty("fremark", favouritesOf(user).getOrDefault(id, ""));
        o.addProperty("isrequest", interests.getOrDefault(user + ">" + id, "0"));
        o.addProperty("user_intrest_request", interests.getOrDefault(id + ">" + user, "0"));
        o.addProperty("is_photo_request", photoRequests.getOrDefault(user + ">" + id, "0"));
        o.addProperty("user_photo_request", photoRequests.getOrDefault(id + ">" + user, "0"));
        o.addProperty("own_photo", "1");
        o.addProperty("own_photo_verified", "1");
        o.addProperty("isvaddress", "0");
        o.addProperty("isPremium", "0");
        o.addProperty("mobileNumberSecond", "");
        // What the profile asks of a partner, which the viewer's own details are matched against.
        JsonObject partner = seed.getAsJsonObject("partners").getAsJsonObject(id);
        o.add("filterDetails", partner == null ? new JsonObject() : partner.deepCopy());
        // The page shows the number masked (temmobile) until check_payment shows it to a paid user; mobile1 is what a call dials.
        String mobile = text(p, "mobile1");
        boolean shown = revealed.contains(user + ">" + id);
        o.addProperty("temmobile", shown ? "" : mobile.substring(0, Math.min(5, mobile.length())) + "XXXXX");
        // As the server's row holds them, every field the page reads comes, empty where the profile has none (a registered profile has no rasi or star).
        for (java.lang.reflect.Field f : brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile.class.getFields()) if (f.getType() == String.class && !o.has(f.getName())) o.addProperty(f.getName(), "");
        return list(o);
    }

    /** The Telugu name of a rasi or star (table "rasi" or "star" of the app's matching.sql) with that id. */
    private static String telugu(String table, String id) {
        try {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("INSERT INTO " + table + " VALUES \\(" + id + ", '[^']*', '([^']*)'\\);")
                    .matcher(java.nio.file.Files.readString(java.nio.file.Path.of("src/main/assets/matching.sql")));
            return m.find() ? m.group(1) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray payment(String user, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        boolean open = paid.contains(user);
        if (open) revealed.add(user + ">" + id);
        o.addProperty("paylink", open ? "" : url() + "plan/1/index.php?userid=" + user + "&loadid=" + id);
        o.addProperty("textmsg", open ? "" : "Upgrade to see the contact details");
        o.addProperty("button_name", open ? "" : "Upgrade");
        o.addProperty("button_url", open ? "" : url() + "plan/1/index.php?userid=" + user);
        o.addProperty("share_message", "");
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private Response favorite(String user, String id, String note) {
        Map<String, String> mine = favouritesOf(user);
        if (mine.containsKey(id) && note.isEmpty()) return status("already fav", "Already in favourites");
        mine.put(id, note);
        return status("success", "Added to favourites");
    }

    /** The requested user answers a request: "2" accepts, "3" declines. */
    private Response answer(Map<String, String> requests, String from, String to, String answer) {
        if (!requests.containsKey(from + ">" + to)) return status("failed", "No such request");
        requests.put(from + ">" + to, answer);
        return status("success", "2".equals(answer) ? "Accepted" : "Declined");
    }

    private JsonArray sortList() {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement name : seed.getAsJsonArray("sort_list")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("id", String.valueOf(i++));
            o.addProperty("display", name.getAsString());
            a.add(o);
        }
        return a;
    }

    /** A horoscope is generated once a user; a second request is refused. */
    private Response jathagam(String user, Request request) {
        JsonObject o = new JsonObject();
        if (horoscopes.containsKey(user)) {
            o.addProperty("status", "failed");
            o.addProperty("isGenerated", "Already Generated");
            o.addProperty("message", "Your horoscope is already generated; call customer care to change it");
        } else {
            horoscopes.put(user, request.get("location") + " (" + request.get("coordinates") + ") " + request.get("datetime"));
            o.addProperty("status", "success");
            o.addProperty("isGenerated", "Generated");
            o.addProperty("message", "");
            o.addProperty("jathagamUrl", imageUrl("jathagam" + user));
        }
        return Response.json(list(o).toString());
    }

    /** The referral message: the user's own code and the app's link. */
    private Response share(String user) {
        JsonObject p = profiles.get(user);
        if (p == null) return status("failed", "No such user");
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("share_msg", "Find your match on Thirumana Porutham. Use my code " + text(p, "code") + ": " + url() + "referral/1/?userid=" + user);
        return Response.json(list(o).toString());
    }

    /** The delete page's state: no profile, a pending request, or the form. */
    private JsonArray deletePage(String user) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_care", seed.get("customer_care").getAsString());
        if (!profiles.containsKey(user)) {
            o.addProperty("request_button", "not_eligible");
            o.addProperty("message", "No profile to delete; please call customer care");
        } else if (deleteRequests.containsKey(user)) {
            o.addProperty("request_button", "cancel");
            o.addProperty("message", "Your delete request is pending<br>Your profile is removed within 48 hours");
        } else {
            o.addProperty("request_button", "show");
            o.addProperty("message", "");
        }
        return list(o);
    }

    private static JsonArray options(JsonArray names) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i++);
            o.addProperty("options", name.getAsString());
            a.add(o);
        }
        return a;
    }

    private JsonArray fieldValues(JsonArray values) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement name : values) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("id", i++);
            o.addProperty("display", name.getAsString());
            o.addProperty("isPreference", false);
            a.add(o);
        }
        return a;
    }

    private Map<String, String> favouritesOf(String user) {
        return favourites.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static Set<String> setOf(Map<String, Set<String>> sets, String user) {
        return sets.computeIfAbsent(user, k -> new HashSet<>());
    }

    private static int age(JsonObject p) {
        String dob = text(p, "dob");
        return dob.length() < 4 ? 0 : java.time.Year.now().getValue() - Integer.parseInt(dob.substring(0, 4));
    }

    private static String text(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : "";
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static Response status(String status, String message) {
        return Response.json(statusList(status, message).toString());
    }

    private static JsonArray statusList(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return list(o);
    }
}
