/*
 * Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2 (see RxRoom.java
 * beside it): thrown by a DAO's Single query that finds no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
  public EmptyResultSetException(String message) {
    super(message);
  }
}
