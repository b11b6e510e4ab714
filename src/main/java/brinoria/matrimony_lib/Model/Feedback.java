package brinoria.matrimony_lib.Model;

/**
 * An entry of the feedback site's answer; the app reads nothing of it.
 */
public class Feedback {

}
