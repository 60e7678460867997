/*
 * Enum singleton with one constant and no fields or methods.
 */
package air.beat.music.kpop.util;

public enum HttpClient {
    INSTANCE;

}
