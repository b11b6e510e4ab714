package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Step four builds its about text from the inputs of steps one, two and three. It reads them
 * through those fragments' static fields, so they must already be initialised before about() runs.
 */
class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    /**
     * These are shared statically so other steps can reach them. Both must be assigned before
     * about() is called, or reading them throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var about: EditText
        lateinit var sp: Mat_SharedPreference
    }

    /**
     * Builds the "about" text for the profile from the step one, two and three inputs,
     * in Tamil, Telugu or English, and shows it in the about field.
     */
    fun about(context: Context) {

        // The language is read again for each branch. Any value other than "ta" or "te", including
        // a missing one, falls through to English.
        if (sp.getString(context, "mat_lang") == "ta") {
            val builder = StringBuilder()

            builder.append("எனது பெயர் ")
            builder.append(Mat_Step_one_fragment.name.text.toString())
            builder.append(", ")
            // The fallback sentence is used only when every optional field is empty. An employed
            // value whose tag is "6" counts as empty here and is never printed in any branch.
            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" நான் ஒரு நல்ல குடும்பத்தில் வளர்ந்தேன்.")
            } else {
                // Occupation and employment are merged into one sentence only when both are
                // usable. Occupation tags "1076" and "1777" then print nothing at all, and the
                // employment is not printed separately either.
                if (Mat_Step_three_fragment.occupation.text != "" && Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                    // Occupations tagged "1076" or "1777" are never named in any language.
                    if (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777") {
                        builder.append(" நான் ")
                        builder.append(Mat_Step_three_fragment.occupation.text.toString())
                        builder.append(" ஆக ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" செய்து வருகிறேன்.")
                    }
                } else {
                    // This branch is reached when occupation or employment is missing, or
                    // employment is tagged "6". Each usable part is then written as its own
                    // sentence.
                    if (Mat_Step_three_fragment.occupation.text != "") {
                        if (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777") {
                            builder.append(" நான் ")
                            builder.append(Mat_Step_three_fragment.occupation.text.toString())
                            builder.append(" ஆக உள்ளேன்.")
                        }
                    }
                    // This check runs independently of the occupation check above, so employment
                    // alone still produces a sentence.
                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" செய்து வருகிறேன்.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" நான் ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(" படித்துள்ளேன்.")
                }
                // Status and value form one sentence when both are present. Otherwise each present
                // one gets its own fragment.
                if (Mat_Step_three_fragment.family_status.text != "" && Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" எங்கள் குடும்பம் ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(" வகை மற்றும் ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" குடும்பம்.")
                } else {
                    if (Mat_Step_three_fragment.family_status.text != "") {
                        builder.append(" எங்கள் குடும்பம் ")
                        builder.append(Mat_Step_three_fragment.family_status.text.toString())
                        builder.append(" வகை.")
                    }
                    if (Mat_Step_three_fragment.family_value.text != "") {
                        builder.append(Mat_Step_three_fragment.family_value.text.toString())
                        builder.append(" குடும்பம்.")
                    }
                }
                // The picked city takes priority over the typed edt_city, so at most one city is
                // printed. Family type appears only inside the city sentence in Tamil and Telugu.
                // If no city is set, a non-empty family type is dropped from the text.
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" தற்பொழுது நாங்கள் ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -ஆக ")
                    }
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append("-ல் வசித்து வருகிறோம்.")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" தற்பொழுது நாங்கள் ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -ஆக ")
                    }
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append("-ல் வசித்து வருகிறோம்.")
                }
            }

            // The field is overwritten each time, so any manual edits are lost when about() runs
            // again.
            about.setText(builder.toString())

            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                // The cursor moves to the end only for texts shorter than 299 characters. Longer
                // texts keep the cursor where setText leaves it.
                about.setSelection(length)
            }

        } else if (sp.getString(context, "mat_lang") == "te") {
            val builder = StringBuilder()

            builder.append("నా పేరు ")
            builder.append(Mat_Step_one_fragment.name.text.toString())
            builder.append(", ")
            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" నేను మంచి కుటుంబంలో పెరిగాను.")
            } else {
                // Unlike Tamil, the occupation tag test is part of this condition. An excluded
                // occupation with valid employment therefore falls to the else branch, and the
                // employment is still printed alone.
                if (Mat_Step_three_fragment.occupation.text != ""
                    && (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777")
                    && Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6"
                ) {
                    builder.append(" నేను ")
                    builder.append(Mat_Step_three_fragment.occupation.text.toString())
                    builder.append(" గా ")
                    builder.append(Mat_Step_three_fragment.employed.text.toString())
                    builder.append(" చేస్తున్నాను.")
                } else {
                    // This compares the tag object itself rather than its string form as
                    // elsewhere. It matches only if the tag equals the String.
                    if (Mat_Step_three_fragment.occupation.text != "" && (Mat_Step_three_fragment.occupation.tag != "1076" && Mat_Step_three_fragment.occupation.tag != "1777")) {
                        builder.append(" నేను ")
                        builder.append(Mat_Step_three_fragment.occupation.text.toString())
                        builder.append(" గా ఉన్నాను.")
                    }
                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" చేస్తున్నాను.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" నేను ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(" చదివాను.")
                }
                if (Mat_Step_three_fragment.family_status.text != "" && Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" మా కుటుంబం ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(" వర్గం మరియు ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" కుటుంబం.")
                } else {
                    if (Mat_Step_three_fragment.family_status.text != "") {
                        builder.append(" మా కుటుంబం ")
                        builder.append(Mat_Step_three_fragment.family_status.text.toString())
                        builder.append(" మరియు.")
                    }
                    if (Mat_Step_three_fragment.family_value.text != "") {
                        builder.append(Mat_Step_three_fragment.family_value.text.toString())
                        builder.append(" కుటుంబం.")
                    }
                }
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" ఇప్పుడు మేము ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -గా ")
                    }
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append("-లో నివసిస్తున్నాను.")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" ఇప్పుడు మేము ")
                    if (Mat_Step_three_fragment.family_type.text != "") {
                        builder.append(Mat_Step_three_fragment.family_type.text.toString())
                        builder.append(" -గా ")
                    }
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append("-లో నివసిస్తున్నాను.")
                }
            }

            about.setText(
                builder.toString()
            )

            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                about.setSelection(length)
            }

        } else {
            // The English text joins clauses onto the name with " and ...", so no comma follows
            // the name, unlike Tamil and Telugu.
            val builder = StringBuilder()
            builder.append("Hi, This is ")
            builder.append(Mat_Step_one_fragment.name.text.toString())

            if (Mat_Step_three_fragment.occupation.text == ""
                && (Mat_Step_three_fragment.employed.text == "" || Mat_Step_three_fragment.employed.tag == "6")
                && Mat_Step_three_fragment.education.text == ""
                && Mat_Step_three_fragment.family_status.text == ""
                && Mat_Step_three_fragment.family_type.text == ""
                && Mat_Step_three_fragment.family_value.text == ""
                && Mat_Step_two_fragment.city.text == ""
                && Mat_Step_two_fragment.edt_city.text.toString() == ""
            ) {
                builder.append(" and I grew up in a good family.")
            } else {
                // Here employment is printed only as part of the occupation clause. Without a
                // usable occupation, employment never appears in English.
                if (Mat_Step_three_fragment.occupation.text != "" && (Mat_Step_three_fragment.occupation.tag.toString() != "1076" && Mat_Step_three_fragment.occupation.tag.toString() != "1777")) {
                    builder.append(" and I am working as a ")
                    builder.append(Mat_Step_three_fragment.occupation.text.toString())

                    if (Mat_Step_three_fragment.employed.text != "" && Mat_Step_three_fragment.employed.tag.toString() != "6") {
                        builder.append(" in the ")
                        builder.append(Mat_Step_three_fragment.employed.text.toString())
                        builder.append(" sector.")
                    }
                }
                if (Mat_Step_three_fragment.education.text != "") {
                    builder.append(" I have completed ")
                    builder.append(Mat_Step_three_fragment.education.text.toString())
                    builder.append(".")
                }
                if (Mat_Step_three_fragment.family_status.text != "") {
                    builder.append(" I grew up in a ")
                    builder.append(Mat_Step_three_fragment.family_status.text.toString())
                    builder.append(", ")
                }
                if (Mat_Step_three_fragment.family_type.text != "") {
                    builder.append(Mat_Step_three_fragment.family_type.text.toString())
                    builder.append(" family")
                }
                if (Mat_Step_three_fragment.family_value.text != "") {
                    builder.append(" with ")
                    builder.append(Mat_Step_three_fragment.family_value.text.toString())
                    builder.append(" values.")
                }
                // Family type is not repeated here, since English already printed it in the family
                // phrase above.
                if (Mat_Step_two_fragment.city.text != "") {
                    //city set
                    builder.append(" Currently settled in ")
                    builder.append(Mat_Step_two_fragment.city.text.toString())
                    builder.append(".")
                } else if (Mat_Step_two_fragment.edt_city.text.toString() != "") {
                    //edt city set
                    builder.append(" Currently settled in ")
                    builder.append(Mat_Step_two_fragment.edt_city.text.toString())
                    builder.append(".")
                }
            }

            about.setText(
                builder.toString()
            )

            val length = builder.length

            //edit text cursor position
            if (length < 299) {
                about.setSelection(length)
            }
        }
    }
}
