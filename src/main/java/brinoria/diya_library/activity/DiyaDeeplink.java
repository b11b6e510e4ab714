/*
 * Handles an incoming VIEW link by removing a known https or custom-scheme prefix and routing on
 * what remains. Product links open DiyaProductView with the parsed product id. Links with
 * index.php and the bare storefront address open DiyaMainPage. Other storefront https links open
 * DiyaPrivacyPolicy, and anything else opens DiyaMainPage. Before routing, it calls
 * UseMe.insertValues and makes sure the wishlist and addtocart tables exist in diya_database.
 * Every branch starts its target with CLEAR_TASK and NEW_TASK, so that target becomes the only
 * activity in a fresh task.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.UseMe;

public class DiyaDeeplink extends AppCompatActivity {

    SQLiteDatabase sqLiteDatabase;
    DiyaSharedPreference diyaSharedPreference=new DiyaSharedPreference();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        String uri = getIntent().getDataString();
        Uri data = getIntent().getData();

        System.out.println("== diya : "+data);
        UseMe.insertValues(this);
        sqLiteDatabase = this.openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        // IF NOT EXISTS lets every launch run these statements without touching tables or rows
        // that already exist.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS wishlist (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, wishlist_id INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS addtocart (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, addtocart_id INTEGER)");

        if(Intent.ACTION_VIEW.equals(action) && uri != null){
            String old_data = "";
            if (data.toString().contains("https://storefront.example/")) {
                old_data = data.toString().replaceAll("https://storefront.example/","");
            } else {
                old_data = data.toString().replaceAll("diyastore://diyastore/", "");
            }
            System.out.println("== diya : "+old_data);

            if (old_data.contains("single-product.php?pro_id")){
                String url = old_data;
                String pro_id = "";
                String c = "";
                String s = "";
                String m = "";
                String lang = "";
                if (url.length() > 0) {
                    // query parameters: product id, campaign, language, source, medium
                    String[] pro_id_s = url.split("&");
                    // Trace for "single-product.php?pro_id=42&c=spring&lang=3": the first piece
                    // gives pro_id "42", "c=spring" stores "spring" as USER_CAMPAIGN, and "lang=3"
                    // sets lang to "3". Each piece goes to the first branch whose key its text
                    // contains, so "xc=1" would count as a campaign.
                    for (String stringResult : pro_id_s) {
                        System.out.println("== diya url : "+stringResult);
                        if(stringResult.contains("single-product.php?pro_id")){
                            // Cutting at the last "pro_id=" drops the page name and "?" before it.
                            // The replace that follows then leaves only the id.
                            pro_id = stringResult.substring(stringResult.lastIndexOf("pro_id=")).trim();
                            pro_id = pro_id.trim().replaceAll("pro_id=","");
                        }else if(stringResult.contains("c=")){
                            c = stringResult.trim().replaceAll("c=","");
                            // An empty value is skipped, so a link such as "c=" does not overwrite
                            // a stored campaign.
                            if(c.trim().length()!=0){
                                diyaSharedPreference.putString(DiyaDeeplink.this, "USER_CAMPAIGN","" + c);
                            }
                        }else if(stringResult.contains("lang=")){
                            lang = stringResult.trim().replaceAll("lang=","");
                        }else if(stringResult.contains("s=")){
                            s = stringResult.trim().replaceAll("s=","");
                            if(s.trim().length()!=0){
                                diyaSharedPreference.putString(DiyaDeeplink.this, "USER_SOURCE","" + s);
                            }
                        }else if(stringResult.contains("m=")){
                            m = stringResult.trim().replaceAll("m=","");
                            if(m.trim().length()!=0){
                                diyaSharedPreference.putString(DiyaDeeplink.this, "USER_MEDIUM","" + m);
                            }
                        }
                    }

                }



                System.out.println("== diya pro_id : "+pro_id);
                System.out.println("== diya c : "+c);
                System.out.println("== diya s : "+s);
                System.out.println("== diya m : "+m);
                System.out.println("== diya lang : "+lang);
                // The link's language is stored only when no language is saved yet, so an earlier
                // choice always wins. Without a lang piece, the value returned by
                // UseMe.getContentFromMetaData for "app_language_id_diya_store" fills the empty
                // slot instead.
                if (lang.trim().length() != 0) {
                    if (diyaSharedPreference.getString(DiyaDeeplink.this, "USER_LANGUAGE").trim().length() == 0) {
                        diyaSharedPreference.putString(DiyaDeeplink.this, "USER_LANGUAGE", "" + lang);
                    }
                } else {
                    if (diyaSharedPreference.getString(DiyaDeeplink.this, "USER_LANGUAGE").trim().length() == 0) {
                        diyaSharedPreference.putString(DiyaDeeplink.this, "USER_LANGUAGE", "" + UseMe.getContentFromMetaData(DiyaDeeplink.this, "app_language_id_diya_store"));
                    }
                }


                Intent intent1 = new Intent(this, DiyaProductView.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("activity_from", "deeplink");
                intent1.putExtra("product_id", "" + pro_id);
                startActivity(intent1);
                finish();
            }else if(old_data.contains("index.php")){
                // The full original link is stored, not the stripped old_data, and DiyaMainPage
                // receives only activity_from in its extras.
                diyaSharedPreference.putString(DiyaDeeplink.this, "deeplink_url", uri);
                Intent intent1 = new Intent(this,DiyaMainPage.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("activity_from", "deeplink");
                startActivity(intent1);
                finish();
            }else if(data.toString().equals("https://storefront.example/")){
                Intent intent1 = new Intent(this,DiyaMainPage.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("activity_from", "deeplink");
                startActivity(intent1);
                finish();
            }
            else if("https".equalsIgnoreCase(data.getScheme()) && "storefront.example".equalsIgnoreCase(data.getHost())){
                // Any other https link on the storefront host sets DIYA_OTHERS to 1 and passes the
                // full link as "url".
                diyaSharedPreference.putInt(DiyaDeeplink.this,"DIYA_OTHERS",1);

                Intent i =new Intent(this,DiyaPrivacyPolicy.class);
                i.putExtra("url",data.toString());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                finish();
            }
            else{
                // Links on other hosts, or custom-scheme paths with no product or index.php part,
                // fall back to the main page.
                Intent intent1 = new Intent(this,DiyaMainPage.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("activity_from", "deeplink");
                startActivity(intent1);
                finish();
            }
        }
    }
}
