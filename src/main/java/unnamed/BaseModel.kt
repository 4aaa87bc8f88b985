package unnamed

/** Base of the app's data services that Koin hands to the screens. */
abstract class BaseModel
