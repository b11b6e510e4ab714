package brinoria.matrimony_lib.Model

/** A getFiled answer row, under the name the partner preference screen reads it by. */
typealias Get_Details_Pojo = Mat_Get_Filed_Values
