package ads

/**
 * The type of MQApplication.adController.
 */
interface AdController
