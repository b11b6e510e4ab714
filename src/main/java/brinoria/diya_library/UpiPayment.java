/*
 * Parses the query-style response string that comes back after a UPI payment. It picks out the
 * status and the reference number, shows a centered toast for success, user cancel or failure, and
 * then hands off to DiyaActivityPayment. A network check comes first and ends the whole flow with
 * a toast when the device is offline. isAppInstalled is a separate helper that asks the package
 * manager whether a package exists.
 */
package brinoria.diya_library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;

import brinoria.diya_library.activity.DiyaActivityPayment;

// UPI payment data operation
 public class UpiPayment {

      public static void upiPaymentDataOperation(Activity context, ArrayList<String> data, DiyaSharedPreference shared_preference, WebView web_view) {



          if (UseMe.isNetworkAvailable(context)) {

          } else {

              UseMe.toast_center(context, UseString.NET_CHECK);
              return;

          }


          // Only the first list entry is read, so the list must hold at least one element. A null
          // entry becomes "discard", which has no '=' and so lands in the cancel branch.
          String str = data.get(0);
          Log.d("=====", "upiPaymentDataOperation: "+str);
          Log.d("UPIPAY", "upiPaymentDataOperation: "+str);


          String paymentCancel = "";
          if (str == null) str = "discard";
          String status = "";
          String approvalRefNo = "";
          String response[] = str.split("&");


          for (int i = 0; i < response.length; i++) {
              // Each '&'-separated pair is split on '=', and keys are matched case-insensitively.
              // Example: "Status=SUCCESS&txnRef=42" gives status "success" and approvalRefNo "42".
              // A pair like "Status=" splits to one element, because split drops trailing empty
              // strings, so it counts as a cancel marker. When both ApprovalRefNo and txnRef
              // appear, the later one wins.
              String equalStr[] = response[i].split("=");
              if (equalStr.length >= 2) {
                  if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                      status = equalStr[1].toLowerCase();
                  } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                      approvalRefNo = equalStr[1];
                  }
              } else {
                  paymentCancel = "Payment cancelled by user.";
              }
          }




          shared_preference.getString(context, "EMPLOYER_PLAN_AMOUND");
          String EMPLOYER_PLAN_ID = shared_preference.getString(context, "EMPLOYER_PLAN_ID");

          // Success is tested first, so a success status wins even when some other segment had no
          // '='. Any other status that is not a cancel, such as pending, is reported as a failure.
          if (status.equals("success")) {

              // success
              UseMe.toast_center(context, "Transaction successful.");

              String responseStr = approvalRefNo;
              Log.d("UPI", "responseStr: "+approvalRefNo);

              Send_Transaction_Details(context,"TXN_" + status.toUpperCase(), responseStr, EMPLOYER_PLAN_ID, "1", shared_preference);


          } else if ("Payment cancelled by user.".equals(paymentCancel)) {

              // fail

              UseMe.toast_center(context, "Payment cancelled by user.");

              Send_Transaction_Details(context, "TXN_FAILURE", approvalRefNo, EMPLOYER_PLAN_ID, "1", shared_preference);

          } else {

              // pending & fail


              Send_Transaction_Details(context, "TXN_FAILURE", approvalRefNo, EMPLOYER_PLAN_ID, "1", shared_preference);

              UseMe.toast_center(context, "Transaction failed.Please try again");
          }

       }


     /**
      * Starts DiyaActivityPayment and finishes the calling activity, so the caller is not left on
      * the back stack.
      */
     private static void Send_Transaction_Details(Activity context, String transaction_status, String response,
                                                  String employer_plan_id, String btn_status, DiyaSharedPreference shared_preference) {


         Intent intent = new Intent(context, DiyaActivityPayment.class);
         context.startActivity(intent);
         context.finish();

     }

      public static boolean isAppInstalled(Activity context, String packageName) {

          try {

              // getApplicationInfo throws NameNotFoundException for a package that is not
              // installed, and that exception is turned into false. Flag 0 asks for no extra
              // metadata.
              context.getPackageManager().getApplicationInfo(packageName, 0);
              return true;

          } catch (PackageManager.NameNotFoundException e) {

              System.out.println("==== erroe : " + e.getMessage());
              return false;
          }
      }




}
