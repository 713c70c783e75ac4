/*
 * Cipher whose encrypt and decrypt both return the input unchanged, via one shared instance.
 */
package app.events;

public final class NoOpCipher implements Cipher {
  public static final NoOpCipher INSTANCE = new NoOpCipher();

  @Override
  public String encrypt(String data) {
    return data;
  }

  @Override
  public String decrypt(String data) {
    return data;
  }
}
