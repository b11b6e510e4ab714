package brinoria.matrimony_lib.Model

/** A getVerify answer (status, message), under the name the feedback form reads it by. */
typealias Mat_SignUp_Bean = Mat_Delete_Report_Verify
