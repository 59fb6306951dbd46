/*
 * Holds the resolver's settings: a debug flag, an HTTP user agent, and the class names of three
 * pluggable delegates. A Builder collects them, checks that the required ones are present and
 * creates an immutable instance. The delegates are stored as class names rather than Class
 * objects, so the whole config is plain strings and a boolean and can cross process boundaries as
 * a Parcelable. The new*Delegate methods create a fresh delegate instance by reflection on every
 * call.
 */
package com.bilibili.lib.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ExceptionUtils;

import com.bilibili.commons.ClassUtils;
import com.bilibili.commons.Validate;
import com.bilibili.lib.media.resolver.params.DeviceInfo;
import com.bilibili.lib.media.util.CapabilityProbe;
import com.bilibili.lib.media.util.MediaLogger;

public class ResolveConfig implements Parcelable {

    public final boolean debug;
    public final String httpUserAgent;
    public final String reportImplClassName;
    public final String deviceInfoImplClassName;
    public final String resolverImplClassName;

    private ResolveConfig(boolean debug, String userAgent,
                          String reportImpl,
                          String deviceInfoImpl,
                          String resolverImpl) {
        this.debug = debug;
        this.httpUserAgent = userAgent;
        this.reportImplClassName = reportImpl;
        this.deviceInfoImplClassName = deviceInfoImpl;
        this.resolverImplClassName = resolverImpl;
    }

    /**
     * Loads the class by name and calls its no-argument constructor, so the configured class needs
     * an accessible no-arg constructor. Any failure, including a failed cast, is rethrown through
     * ExceptionUtils.propagate. Each call returns a new instance.
     */
    public DeviceInfo.Delegate newDeviceInfoDelegate() {
        try {
            return (DeviceInfo.Delegate) ClassUtils.forName(deviceInfoImplClassName).newInstance();
        } catch (Exception e) {
            throw ExceptionUtils.propagate(e);
        }
    }

    public CapabilityProbe.CapabilityProvider newResolverDelegate() {
        try {
            return (CapabilityProbe.CapabilityProvider) ClassUtils.forName(resolverImplClassName).newInstance();
        } catch (Exception e) {
            throw ExceptionUtils.propagate(e);
        }
    }

    public MediaLogger.LogCallback newReportDelegate() {
        try {
            return (MediaLogger.LogCallback) ClassUtils.forName(reportImplClassName).newInstance();
        } catch (Exception e) {
            throw ExceptionUtils.propagate(e);
        }
    }

    /**
     * Lists every field except resolverImplClassName.
     */
    @Override
    public String toString() {
        return "Config{" +
                "debug=" + debug +
                ", httpUserAgent='" + httpUserAgent + '\'' +
                ", reportImplClassName='" + reportImplClassName + '\'' +
                ", deviceInfoImplClassName='" + deviceInfoImplClassName + '\'' +
                '}';
    }

    public static class Builder {

        private String userAgent;
        private boolean debug = false;
        private String reportImplClassName;
        private String deviceInfoImplClassName;
        private String resolverImplClassName;

        public Builder() {

        }

        /**
         * Only the user agent and the device-info class are required. The report and resolver
         * class names may still be null after build().
         */
        void validate() {
            Validate.notEmpty(userAgent);
            Validate.notEmptyWithMessage(deviceInfoImplClassName, "should implements DeviceInfo.Delegate");
        }

        public ResolveConfig build() {
            validate();
            return new ResolveConfig(debug,
                    userAgent,
                    reportImplClassName,
                    deviceInfoImplClassName,
                    resolverImplClassName);
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Only the class name is kept, so the class is loaded again later by
         * newDeviceInfoDelegate.
         */
        public Builder setDeviceInfoDelegate(Class<? extends DeviceInfo.Delegate> cls) {
            this.deviceInfoImplClassName = cls.getName();
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setResolverDelegate(Class<? extends CapabilityProbe.CapabilityProvider> resolver) {
            this.resolverImplClassName = resolver.getName();
            return this;
        }

        public Builder setReportDelegate(Class<? extends MediaLogger.LogCallback> reportCls) {
            this.reportImplClassName = reportCls.getName();
            return this;
        }

    }


    public static final Creator<ResolveConfig> CREATOR = new Creator<ResolveConfig>() {
        @Override
        public ResolveConfig createFromParcel(Parcel in) {
            return new ResolveConfig(in);
        }

        @Override
        public ResolveConfig[] newArray(int size) {
            return new ResolveConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in ResolveConfig(Parcel). Adding a field means
     * adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so debug goes out as a byte: 1 for true, 0 for false.
        dest.writeByte(this.debug ? (byte) 1 : (byte) 0);
        dest.writeString(this.httpUserAgent);
        dest.writeString(this.reportImplClassName);
        dest.writeString(this.deviceInfoImplClassName);
        dest.writeString(this.resolverImplClassName);
    }

    protected ResolveConfig(Parcel in) {
        this.debug = in.readByte() != 0;
        this.httpUserAgent = in.readString();
        this.reportImplClassName = in.readString();
        this.deviceInfoImplClassName = in.readString();
        this.resolverImplClassName = in.readString();
    }
}
