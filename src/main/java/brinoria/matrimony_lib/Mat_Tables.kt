/*
 * create() makes the tables listed here in the database it is handed: first each statement of
 * TABLES, then mat_notification, then five ALTER TABLE columns on mat_notification in three
 * groups. Each group runs only while its flag key in Mat_SharedPreference is still empty. CREATE
 * TABLE IF NOT EXISTS leaves an existing table and its rows alone, so create() can run on every
 * open. The ALTERs must not repeat, since SQLite fails ALTER TABLE on a column name already
 * present, and the flags prevent that. The caller must pass the context whose preferences hold the
 * flags.
 */
package brinoria.matrimony_lib

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The tables of the local "matrimony" database the library reads: the user's own profile, split
 * as the server sends it (its querys fill these rows at sign-in and on the profile screen), the
 * partner preferences and the two saved filters. Each column is one the code reads or writes;
 * all are text, as the server's values are. mat_notification is made as Mat_Utils.mat_noti_save
 * makes it, with its added columns and their flags, so the two stay alike.
 */
object Mat_Tables {
    /**
     * The columns are plain VARCHAR with no keys or constraints, so SQLite will hold several rows
     * per userid, and writers check for a row first, as Mat_Step_two_fragment does.
     * profileFilterTable and otherFilterTable have identical columns and are keyed by ID, not
     * userid.
     */
    private val TABLES = arrayOf(
            "CREATE TABLE IF NOT EXISTS profile (userid VARCHAR,name VARCHAR,gender VARCHAR,gender_id VARCHAR,date VARCHAR,month VARCHAR,year VARCHAR,mobile VARCHAR,mobile2 VARCHAR,profile VARCHAR,marital_status VARCHAR,marital_status_id VARCHAR,mother_tongue VARCHAR,religion VARCHAR,religion_id VARCHAR,caste VARCHAR,caste_id VARCHAR,rasi_id VARCHAR,natchathiram_id VARCHAR,edit_status VARCHAR,id1 VARCHAR,id2 VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_two (userid VARCHAR,rasi_id VARCHAR,natchathiram_id VARCHAR,sub_caste VARCHAR,gothram VARCHAR,height VARCHAR,weight VARCHAR,body_type VARCHAR,complexion VARCHAR,any_disability VARCHAR,rasi VARCHAR,natchathiram VARCHAR,having_dhosam VARCHAR,having_dhosam_id VARCHAR,dhosam VARCHAR,dhosam_id VARCHAR,dosham_remark VARCHAR,country VARCHAR,country_id VARCHAR,state VARCHAR,state_id VARCHAR,city VARCHAR,city_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_three (userid VARCHAR,eating_habit VARCHAR,drinking_habit VARCHAR,smoking_habit VARCHAR,education VARCHAR,education_id VARCHAR,occupation VARCHAR,occupation_id VARCHAR,occupation_remark VARCHAR,employed VARCHAR,employed_id VARCHAR,annual_income VARCHAR,family_status VARCHAR,family_status_id VARCHAR,family_type VARCHAR,family_type_id VARCHAR,family_value VARCHAR,family_value_id VARCHAR,father_name VARCHAR,father_status VARCHAR,mother_name VARCHAR,mother_status VARCHAR,married_brothers VARCHAR,unmarried_brothers VARCHAR,married_sisters VARCHAR,unmarried_sisters VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_four (userid VARCHAR,about VARCHAR,assets_net_worth VARCHAR,assets_net_worth_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_extra (userid VARCHAR,hobby VARCHAR,work_country VARCHAR,work_state VARCHAR,work_city VARCHAR)",
            "CREATE TABLE IF NOT EXISTS district (userid VARCHAR,district VARCHAR,district_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_other (userid VARCHAR,assets VARCHAR,expectations VARCHAR,is_child VARCHAR,is_child_id VARCHAR,child_details VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_other_one (userid VARCHAR,marraige_urgency VARCHAR,marraige_urgency_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_call_timing (userid VARCHAR,call_timing_from VARCHAR,call_timing_to VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profile_division (userid VARCHAR,division VARCHAR)",
            "CREATE TABLE IF NOT EXISTS education (userid VARCHAR,education VARCHAR)",
            "CREATE TABLE IF NOT EXISTS partnerTable (ID VARCHAR,count VARCHAR,marital_status_name VARCHAR,marital_status_id VARCHAR,having_dosham_name VARCHAR,having_dosham_id VARCHAR,qualification_grouping_name VARCHAR,qualification_grouping_id VARCHAR,employed_in_name VARCHAR,employed_in_id VARCHAR,country_name VARCHAR,country_id VARCHAR,state_name VARCHAR,state_id VARCHAR,district_name VARCHAR,district_id VARCHAR,dosham_name VARCHAR,dosham_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS profileFilterTable (ID VARCHAR,age_from VARCHAR,age_id_from VARCHAR,age_id_to VARCHAR,age_to VARCHAR,annual_income VARCHAR,annual_income_id VARCHAR,body_type VARCHAR,body_type_id VARCHAR,caste VARCHAR,caste_id VARCHAR,child VARCHAR,child_id VARCHAR,city VARCHAR,city_id VARCHAR,complexion VARCHAR,complexion_id VARCHAR,country VARCHAR,country_id VARCHAR,dhosam_id VARCHAR,disability VARCHAR,disability_id VARCHAR,drinking_habits VARCHAR,drinking_habits_id VARCHAR,eating_habits VARCHAR,eating_habits_id VARCHAR,employed_in VARCHAR,employed_in_id VARCHAR,family_status VARCHAR,family_status_id VARCHAR,family_type VARCHAR,family_type_id VARCHAR,family_value VARCHAR,family_value_id VARCHAR,father_status VARCHAR,father_status_id VARCHAR,filter_having_dosham VARCHAR,filter_having_dosham_id VARCHAR,height_from VARCHAR,height_id_from VARCHAR,height_id_to VARCHAR,height_to VARCHAR,marital_status VARCHAR,marital_status_id VARCHAR,mother_status VARCHAR,mother_status_id VARCHAR,mother_tongue VARCHAR,mother_tongue_id VARCHAR,occupation VARCHAR,occupation_id VARCHAR,photo_profile VARCHAR,photo_profile_id VARCHAR,qualification_grouping VARCHAR,qualification_grouping_id VARCHAR,rasi VARCHAR,rasi_id VARCHAR,smoking_habits VARCHAR,smoking_habits_id VARCHAR,star VARCHAR,star_id VARCHAR,state VARCHAR,state_id VARCHAR,weight_from VARCHAR,weight_id_from VARCHAR,weight_id_to VARCHAR,weight_to VARCHAR,work_city VARCHAR,work_city_id VARCHAR,work_country VARCHAR,work_country_id VARCHAR,work_state VARCHAR,work_state_id VARCHAR)",
            "CREATE TABLE IF NOT EXISTS otherFilterTable (ID VARCHAR,age_from VARCHAR,age_id_from VARCHAR,age_id_to VARCHAR,age_to VARCHAR,annual_income VARCHAR,annual_income_id VARCHAR,body_type VARCHAR,body_type_id VARCHAR,caste VARCHAR,caste_id VARCHAR,child VARCHAR,child_id VARCHAR,city VARCHAR,city_id VARCHAR,complexion VARCHAR,complexion_id VARCHAR,country VARCHAR,country_id VARCHAR,dhosam_id VARCHAR,disability VARCHAR,disability_id VARCHAR,drinking_habits VARCHAR,drinking_habits_id VARCHAR,eating_habits VARCHAR,eating_habits_id VARCHAR,employed_in VARCHAR,employed_in_id VARCHAR,family_status VARCHAR,family_status_id VARCHAR,family_type VARCHAR,family_type_id VARCHAR,family_value VARCHAR,family_value_id VARCHAR,father_status VARCHAR,father_status_id VARCHAR,filter_having_dosham VARCHAR,filter_having_dosham_id VARCHAR,height_from VARCHAR,height_id_from VARCHAR,height_id_to VARCHAR,height_to VARCHAR,marital_status VARCHAR,marital_status_id VARCHAR,mother_status VARCHAR,mother_status_id VARCHAR,mother_tongue VARCHAR,mother_tongue_id VARCHAR,occupation VARCHAR,occupation_id VARCHAR,photo_profile VARCHAR,photo_profile_id VARCHAR,qualification_grouping VARCHAR,qualification_grouping_id VARCHAR,rasi VARCHAR,rasi_id VARCHAR,smoking_habits VARCHAR,smoking_habits_id VARCHAR,star VARCHAR,star_id VARCHAR,state VARCHAR,state_id VARCHAR,weight_from VARCHAR,weight_id_from VARCHAR,weight_id_to VARCHAR,weight_to VARCHAR,work_city VARCHAR,work_city_id VARCHAR,work_country VARCHAR,work_country_id VARCHAR,work_state VARCHAR,work_state_id VARCHAR)"
    )

    @JvmStatic
    fun create(context: Context, db: SQLiteDatabase) {
        // No statement refers to another table, so the order of TABLES does not matter.
        for (table in TABLES) {
            db.execSQL(table)
        }
        // The flags live in preferences, not in the database, so a key already set to "yes" skips
        // its ALTER whatever the database holds.
        val plan = Mat_SharedPreference()
        // SQLite fills id on insert, and isshow starts at 0 when a row leaves it out. The columns
        // the ALTERs add come after these in table order.
        db.execSQL("CREATE TABLE IF NOT EXISTS mat_notification (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,mat_tit VARCHAR,mat_tit_ta VARCHAR,mat_msg VARCHAR,mat_msg_ta VARCHAR,date VARCHAR,time VARCHAR,isshow INT(4) default 0,mat_bm VARCHAR,mat_bm_ta VARCHAR,goto VARCHAR,user_id VARCHAR,actions VARCHAR);")
        // The flag is written before the ALTER, so if the ALTER throws, the exception leaves
        // create() and the flag already set keeps it from being tried again.
        if (plan.getString(context, "alter_table_noti") == "") {
            plan.putString(context, "alter_table_noti", "yes")
            // Rows written before this column existed read as NULL in it.
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN main_user_id VARCHAR")
        }
        // Each flag guards only its own columns, so an install that has run only the first ALTER
        // still gets the later ones on its next call.
        if (plan.getString(context, "alter_table_noti_one") == "") {
            plan.putString(context, "alter_table_noti_one", "yes")
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN photo VARCHAR")
        }
        // One flag covers three columns, which are added together beside mat_tit_ta, mat_msg_ta
        // and mat_bm_ta.
        if (plan.getString(context, "add_telugu") == "") {
            plan.putString(context, "add_telugu", "yes")
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_tit_te VARCHAR")
            // If the second or third statement fails, the earlier columns stay added and the flag
            // stays set.
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_msg_te VARCHAR")
            db.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_bm_te VARCHAR")
        }
    }
}
