package brinoria.matrimony_lib.Model

/** A getVerify answer (status, message), under the name the match list's replies read it by. */
typealias Get_Alert_Interface = Mat_Delete_Report_Verify
