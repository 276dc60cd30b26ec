/**
 * Prévenu lorsqu'un SpriteMessage est retiré.
 */
public interface SpriteMessageListener {
	public void messageRemoved(SpriteMessage m,int idm);
}
