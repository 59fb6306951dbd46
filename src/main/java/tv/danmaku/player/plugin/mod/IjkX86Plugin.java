/*
 * Registers a plugin session under the two identifiers given to the superclass, with a factory
 * that builds a new IjkX86Session from the supplied PluginContext on each create call.
 */
package tv.danmaku.player.plugin.mod;

import app.core.IjkX86Session;
import app.core.SessionFactory;
import app.core.PluginContext;
import app.core.PluginSession;

public class IjkX86Plugin extends PluginSession<IjkX86Session> {

    public IjkX86Plugin() {
        super("player", "ijkx86");
    }

    @Override
    public SessionFactory<IjkX86Session> getSessionFactory() {
        return new SessionFactory<IjkX86Session>() {
            @Override
            public IjkX86Session create(PluginContext context) {
                return new IjkX86Session(context);
            }
        };
    }

}
