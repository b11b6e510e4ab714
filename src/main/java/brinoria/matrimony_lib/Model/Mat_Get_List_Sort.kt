package brinoria.matrimony_lib.Model

/** The sort options of the lists (action sort_list), under the name the See list reads them by. */
typealias Mat_Get_List_Sort = Mat_Get_Sortlist_Master
