package unnamed;

/** The activity link a plug-in is handed; ActivityBindingImpl is the engine's. */
public interface ActivityPluginBinding {
}
