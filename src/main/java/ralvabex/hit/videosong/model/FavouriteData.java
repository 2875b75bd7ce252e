/*
 * Serializable record of one favourite video's id, title and thumbnail; temp_thumb has no getter
 * and is reached directly.
 */
package ralvabex.hit.videosong.model;

import java.io.Serializable;

public class FavouriteData implements Serializable{
	public String video_id,video_title,video_thumb,temp_thumb;

	public String getVideoId() {
		return video_id;
	}

	public String getVideoTitle() {
		return video_title;
	}

	public String getVideoThumb() {
		return video_thumb;
	}

}
