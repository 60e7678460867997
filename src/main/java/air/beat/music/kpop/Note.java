package air.beat.music.kpop;

import java.io.Serializable;

/**
 * A note of a song's play, kept in {@link SavedData}.
 */
public class Note implements Serializable {

	private static final long serialVersionUID = 1L;

}
