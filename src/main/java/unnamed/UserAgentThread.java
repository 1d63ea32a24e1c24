/*
 * Thread that runs Owner.fetchUserAgent for its owner and prints any exception, so a failure only
 * ends this thread.
 */
package unnamed;

final class UserAgentThread extends Thread {

	private final Owner owner;

	UserAgentThread(Owner owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Owner.fetchUserAgent(owner);
		} catch (Exception e) {
			System.out.println("Exeption in get User Agent");
			System.out.println(e.toString());

		}
	}
}
