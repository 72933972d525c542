package unnamed;

/**
 * The registration details MessageHandler.onDetail hands on with a response code; it holds no fields.
 */
public class RegisterInfo {
}
