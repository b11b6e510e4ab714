package brinoria.marriage_service_library.java

/**
 * Category response owner; gives the checkbox listeners access to the activity.
 */
class GetCategoryResponseHandler internal constructor(val activity: MarriageServiceActivityAdd)
