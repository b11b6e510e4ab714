/*
 * Handles VIEW links in the custom scheme. It strips the scheme-and-host prefix and picks a route
 * from what remains. A "share_pdf:" link is decoded, extended with fixed promotional text and
 * shown in MessageActivity. A pdf_store URL configures PdfStoreConfig and opens WebDetailsSingle,
 * and any other store URL opens the book store index. Each route finishes this activity. A link
 * that matches no route, or an intent without VIEW data, leaves it open with no layout set.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brinoria.pdf_store.PdfStoreConfig;
import com.brinoria.pdf_store.WebDetailsSingle;

import brinoria.book.store.library.core.prefs.PrefHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import brinoria.book.store.library.activity.BrinoriaBookStore_Main_Indexing3;

public class ShareIndex extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String action =getIntent().getAction();
		String address1 =getIntent().getDataString();
		Uri data = getIntent().getData();
		String share;
		// Needs both the VIEW action and a non-null data string.
		if (Intent.ACTION_VIEW.equals(action) && address1 !=null)
		{
			String Url = data.toString();
			// After the scheme and host prefix are removed, the first 10 characters select the
			// route. A shorter remainder is taken whole.
			share = "" + Url.replaceAll("thirumanaproutham://thirumanaproutham_pdfstore/", "");
			String WebUrl = "" + share.substring(0, Math.min(10, share.length()));

			System.out.println("Main_Indexing1 "+WebUrl);

			if (WebUrl.equals("share_pdf:")){
				String data1 = "";
				try {
					// "share_pdf:" is exactly 10 characters, so substring(10) is the encoded
					// payload. If decoding fails, data1 stays "" and the message is only the
					// appended text.
					data1 = URLDecoder.decode(share.substring(10), "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}

				// Each decoded & is turned back into %26 before the text is passed on.
				String data2 = data1.replace("&", "%26");

				String data3 = data2+"\n\nஆயிரம் காலத்துப் பயிர் எனப்படும் திருமண வாழ்வு சிறக்க, பணப்பொருத்தம் பார்ப்பதை விட மனப்பொருத்தமும், மங்கள பொருத்தமான திருமண பொருத்தம் இருக்கிறதா? இல்லையா? என நொடிக்குள் தெரிந்து கொள்ள Offline சுடர் திருமண பொருத்தம் செயலியை டவுன்லோட் செய்யுங்கள் !\\n\\n திருமண பேச்சு வீட்டில் எழும்போது, வருத்தமில்லாத வாழ்க்கையை அமைத்துக் கொடுக்கும் திருமணப் பொருத்தங்கள் இருக்கிறதா என நொடிக்குள் தெரிந்துகொள்ள உதவும் Offline  அப்ளிகேசன் !\\n\\n https://share.example/app\n";

				Intent intent = new Intent(this, MessageActivity.class);
				// The target starts in a new task and clears any activities above an existing
				// instance of it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("message",data3);
				intent.putExtra("title","சுடர் மணமாலை");
				startActivity(intent);
				finish();
			} else if (share.startsWith("https://store.example/pdf_store")){

				PdfStoreConfig.setThemeColor(ShareIndex.this, "#ED3237");
				PdfStoreConfig.setLanguage(ShareIndex.this, "ta");
				PdfStoreConfig.setAppName(ShareIndex.this,"tirumana_porutham");
				PdfStoreConfig.setLaunchActivity(ShareIndex.this,"brinoria.tamil.marriage.matrimony.thirumanaporutham.TP_Activity");
				Intent intent_s = new Intent(ShareIndex.this, WebDetailsSingle.class);
				intent_s.putExtra("url",share);
				startActivity(intent_s);
				finish();

			} else if (share.startsWith("https://store.example/")){
				PrefHelper sp = new PrefHelper();
				// Resets Main_Indexing and records TP_Activity under USER_APP_OPEN_FROM_ACTIVITY
				// before the store index opens.
				sp.putString(ShareIndex.this, "Main_Indexing", "");
				sp.putString(ShareIndex.this, "USER_APP_OPEN_FROM_ACTIVITY", "brinoria.tamil.marriage.matrimony.thirumanaporutham.TP_Activity");

				Intent intent_s = new Intent(ShareIndex.this, BrinoriaBookStore_Main_Indexing3.class);
				intent_s.putExtra("data_uri",share);
				startActivity(intent_s);
				finish();
			}
		}
	}
}
