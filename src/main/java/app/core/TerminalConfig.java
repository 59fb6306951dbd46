/*
 * A plain holder of a terminal's user identity, server addresses, binding settings and time
 * strings, all kept in public fields that callers read and write directly. initialize fills in one
 * missing address. toString renders every field under its own label, showing unset fields as null.
 */
package app.core;

/**
 * No constructor sets anything, so a new instance has every String field and forcedUpgrade null,
 * and only bindStatus and bindTimeout start with values.
 */
public class TerminalConfig {

    /**
     * User identity and authentication values. Nothing in this class checks or formats them.
     */
    public String userToken;
    public String userId;
    public String userGroup;
    public String serverAuth;
    /**
     * Service addresses, several with second or third variants numbered by suffix. No method here
     * touches them apart from initialize and toString.
     */
    public String epgSrvAddress;
    public String epgSrvAddress2;
    public String playSrvAddress;
    public String playSrvAddress2;
    public String upgradeSrvAddress;
    public String upgradeSrvAddress2;
    public String imgSrvAddress;
    public String imgSrvAddress2;
    public String logAddress;
    public String logAddress2;
    public String moduleAddress;
    public String moduleAddress2;
    public String msgSrvAddress;
    public String operAaaSrvAddress;
    public String operAaaSrvAddress2;
    public String operAaaSrvAddress3;
    public String aaaSrvAddress;
    public String aaaSrvAddress2;
    public String aaaSrvAddress3;
    public String serviceAddress;
    public String smallThirdAddress;
    public String smallThirdAddress2;
    public String msgSrvAddress2;
    public String drmSrvAddress;
    public String drmSrvAddress2;
    public String dtaLogAddress;
    public String dtaLogAddress2;
    /**
     * Boxed, so it can stay null when unset, unlike the int fields below.
     */
    public Integer forcedUpgrade;
    public String userGroup2;
    public String payAgentAddress;
    public String payAgentAddress2;
    public String marketAddress;
    public String marketAddress2;
    public String defaultLauncherAction;
    public String defaultLauncherParam;

    /**
     * Binding starts with status 0 and a timeout value of 30; this class gives the timeout no
     * unit.
     */
    public int bindStatus = 0;
    public int bindTimeout = 30;
    /**
     * Both stay null until a caller assigns them.
     */
    public String currentTime = null;
    public String elapsedTime = null;

    /**
     * reset leaves every field unchanged.
     */
    public void reset() {
    }

    /** Gives the licence (AAA) server its default address when the config names none. */
    public void initialize() {
        // Null and empty both count as unset, while a whitespace-only address is kept as it is.
        if (aaaSrvAddress == null || aaaSrvAddress.isEmpty()) {
            aaaSrvAddress = "https://auth.tvapp.example";
        }
    }

    @Override
    public String toString() {
        // Fields appear in a fixed order that differs from declaration order, under labels that
        // differ from field names, such as DTAlogAdress for dtaLogAddress. Anything reading this
        // output must rely on the labels. Numeric fields are printed without quotes.
        return "Terminal{" +
                "UserToken='" + this.userToken + '\'' +
                ", ServerAuth='" + this.serverAuth + '\'' +
                ", UserID='" + this.userId + '\'' +
                ", UserGroup='" + this.userGroup + '\'' +
                ", AAASrvAddress='" + this.aaaSrvAddress + '\'' +
                ", AAASrvAddress2='" + this.aaaSrvAddress2 + '\'' +
                ", EpgSrvAddress='" + this.epgSrvAddress + '\'' +
                ", EpgSrvAddress2='" + this.epgSrvAddress2 + '\'' +
                ", PlaySrvAddress='" + this.playSrvAddress + '\'' +
                ", PlaySrvAddress2='" + this.playSrvAddress2 + '\'' +
                ", UpgradeSrvAddress='" + this.upgradeSrvAddress + '\'' +
                ", UpgradeSrvAddress2='" + this.upgradeSrvAddress2 + '\'' +
                ", IMGSrvAddress='" + this.imgSrvAddress + '\'' +
                ", ServiceAddress='" + this.serviceAddress + '\'' +
                ", DRMSrvAddress='" + this.drmSrvAddress + '\'' +
                ", DRMSrvAddress2='" + this.drmSrvAddress2 + '\'' +
                ", DTAlogAdress='" + this.dtaLogAddress + '\'' +
                ", DTAlogAdress2='" + this.dtaLogAddress2 + '\'' +
                ", ForcedUpgrade=" + this.forcedUpgrade +
                ", UserGroup2='" + this.userGroup2 + '\'' +
                ", LogAddress='" + this.logAddress + '\'' +
                ", LogAddress2='" + this.logAddress2 + '\'' +
                ", SmallThirdAddress='" + this.smallThirdAddress + '\'' +
                ", SmallThirdAddress2='" + this.smallThirdAddress2 + '\'' +
                ", AAASrvAddress3='" + this.aaaSrvAddress3 + '\'' +
                ", IMGSrvAddress2='" + this.imgSrvAddress2 + '\'' +
                ", OperAAASrvAddress='" + this.operAaaSrvAddress + '\'' +
                ", OperAAASrvAddress2='" + this.operAaaSrvAddress2 + '\'' +
                ", OperAAASrvAddress3='" + this.operAaaSrvAddress3 + '\'' +
                ", ModuleAddress='" + this.moduleAddress + '\'' +
                ", ModuleAddress2='" + this.moduleAddress2 + '\'' +
                ", MsgSrvAddress='" + this.msgSrvAddress + '\'' +
                ", MsgSrvAddress2='" + this.msgSrvAddress2 + '\'' +
                ", BindStatus=" + this.bindStatus +
                ", BindTimeout=" + this.bindTimeout +
                ", PayAgentAddress='" + this.payAgentAddress + '\'' +
                ", PayAgentAddress2='" + this.payAgentAddress2 + '\'' +
                ", MarketAddress='" + this.marketAddress + '\'' +
                ", MarketAddress2='" + this.marketAddress2 + '\'' +
                ", DefaultLauncherAction='" + this.defaultLauncherAction + '\'' +
                ", DefaultLauncherParam='" + this.defaultLauncherParam + '\'' +
                ", CurrentTime='" + this.currentTime + '\'' +
                ", ElapsedTime='" + this.elapsedTime + '\'' +
                '}';

    }
}
