package brinoria.matrimony_lib.Activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

/**
 * Shown once a plan has been taken (a claimed free offer): the plan's name ("paln_name") and an
 * OK that returns to where the user was.
 */
class Mat_Payment_Success : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_payment_success)
        // The extra key is "paln_name" exactly; the sender has to use the same spelling.
        findViewById<TextView>(R.id.plan_name).text = intent.getStringExtra("paln_name")
        // OK only closes this screen, so the one beneath shows again.
        findViewById<TextView>(R.id.btn_ok).setOnClickListener { finish() }
    }
}
