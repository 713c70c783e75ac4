package app.events;

/**
 * Turns stored event data to and from the form kept in the database.
 */
public interface Cipher {
  String encrypt(String data);

  String decrypt(String data);
}
