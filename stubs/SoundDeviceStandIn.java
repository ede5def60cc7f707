// SoundDeviceStandIn: a plain stand-in for a sound card, for machines that have none. It is a
// mixer plugged in through the JDK's sound service interface (META-INF/services beside this file)
// whose one kind of line, a SourceDataLine, takes the samples written to it at the pace of their
// format and drops them. Put it on the class path (target/test-classes, where Maven compiles it).
import java.lang.reflect.Proxy;
import javax.sound.sampled.*;
import javax.sound.sampled.spi.MixerProvider;

public class SoundDeviceStandIn extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("SoundDeviceStandIn", "stubs", "takes the samples and drops them", "1") {
    };

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    /**
     * The info argument is ignored and a mixer is always returned, whereas MixerProvider throws
     * IllegalArgumentException for an info it does not supply.
     */
    public Mixer getMixer(Mixer.Info info) {
        return (Mixer) stub(Mixer.class, null);
    }

    // Answers the calls the JDK and the client make; any other call gets the type's empty value.
    static Object stub(Class<?> type, AudioFormat[] format) {
        boolean[] open = new boolean[1];
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getMixerInfo": return INFO;
                case "getSourceLineInfo": return args == null || isSource(args[0]) ? new Line.Info[] {new DataLine.Info(SourceDataLine.class, null)} : new Line.Info[0];
                case "getTargetLineInfo": return new Line.Info[0];
                case "isLineSupported": return isSource(args[0]);
                case "getLine": return stub(SourceDataLine.class, new AudioFormat[1]);
                case "open": open[0] = true; if (args != null && args.length > 0 && format != null) format[0] = (AudioFormat) args[0]; return null;
                case "close": open[0] = false; return null;
                case "isOpen": return open[0];
                case "getMaxLines": return AudioSystem.NOT_SPECIFIED;
                case "getFormat": return format[0];
                case "write":
                    Thread.sleep((long) ((int) args[2] * 1000L / (format[0].getFrameSize() * format[0].getFrameRate())));
                    return args[2];
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "SoundDeviceStandIn " + type.getSimpleName();
                default:
                    Class<?> result = method.getReturnType();
                    return result == boolean.class ? (Object) false : result == int.class ? (Object) 0 : result == long.class ? (Object) 0L : result == float.class ? (Object) 0f : null;
            }
        });
    }

    static boolean isSource(Object info) {
        return SourceDataLine.class.isAssignableFrom(((Line.Info) info).getLineClass());
    }
}
