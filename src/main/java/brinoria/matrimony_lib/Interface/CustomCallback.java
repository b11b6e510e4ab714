package brinoria.matrimony_lib.Interface;

import com.google.gson.JsonElement;

import java.util.List;

import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify;

/**
 * What a screen hands to a request or a dialog, to hear back from it. Each caller overrides only
 * the methods it needs; the others do nothing. Being Java, its parameters take the nullable and
 * the non-null forms the Kotlin callers write.
 */
public interface CustomCallback {

    /** The answer of a getVerify action (interest, photo request, block, report ...). */
    default void onSucess(List<Mat_Delete_Report_Verify> value) {
    }

    /** Mat_Utils.fav_interest: true once the server took the action. */
    default void result(boolean value) {
    }

    /**
     * Mat_Utils.fav_interest and Mat_Match_List_New.photo_accept hand the server's answer here, which passes it on in each form its
     * callers override besides result(true): the answer as JSON text, "true"/"done" once the server took it.
     */
    default void answer(int code, List<Mat_Delete_Report_Verify> value) {
        // An empty list gives "{}" as the JSON and "" as the message, so every hook below still
        // runs.
        String json = value.isEmpty() ? "{}" : new com.google.gson.Gson().toJson(value.get(0));
        // String.valueOf turns a null message into the text "null".
        String message = value.isEmpty() ? "" : String.valueOf(value.get(0).getMessage());
        // Every hook is called, in this order. An implementer reacts only through the ones it
        // overrides, and overriding two of them runs both.
        response(true);
        onCompleted(true);
        // onSucess, with one c, gets the list; the onSuccess overloads get the text forms.
        onSucess(value);
        onSuccess();
        onSuccess(json);
        onSuccess(json, "true");
        // The cast picks the Object overload rather than onSuccess(String).
        onSuccess((Object) "done");
        onSuccessListener(json);
        success(json);
        acceptmatch(json);
        callBackMethod(json);
        callback(json);
        // parseString throws on malformed JSON; json here is always Gson output or "{}".
        callback(com.google.gson.JsonParser.parseString(json));
        getResult(json);
        // The position is always 0, because only the first entry is reported.
        getPosition(0, value.isEmpty() ? "" : value.get(0).getStatus(), message);
        refresh("", json);
        customCallbackMethod(code, message, json);
        onCallback();
        onBackPressedCalled();
    }

    default void getData(String data) {
    }

    default void onSuccess() {
    }

    default void onSuccess(String response) {
    }

    default void onSuccess(String value, String message) {
    }

    default void onSuccess(Object object) {
    }

    default void onSuccessListener(String value) {
    }

    default void onErrorListener(String value) {
    }

    default void onFailedListener(String value) {
    }

    default void onFailure() {
    }

    default void onFailure(String response) {
    }

    default void onError() {
    }

    default void onError(String message) {
    }

    default void onFailed() {
    }

    default void onFailed(String value) {
    }

    default void onFail(String message) {
    }

    default void acceptmatch(String response) {
    }

    default void rejectmatch(String response) {
    }

    default void success(String body) {
    }

    default void failure(String message) {
    }

    default void callBackMethod(String response) {
    }

    default void refresh(String error, String response) {
    }

    default void callAPI() {
    }

    default void onResume() {
    }

    default void onBackPressedCalled() {
    }

    default void onCallback() {
    }

    default void customCallbackMethod(int code, String message, String data) {
    }

    default void onCompleted(boolean needed) {
    }

    default void callback(JsonElement jsonElement) {
    }

    default void callback(String value) {
    }

    default void getPosition(int position, String status, String message) {
    }

    default void getResult(String result) {
    }

    default void onTaskCompleted(String value, String json) {
    }

    default void response(boolean value) {
    }

    default void onProgress(int value) {
    }
}
