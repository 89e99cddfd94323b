#!/usr/bin/env bash
# Runs Debian's smbd in the foreground on port $2 with a self-contained setup under folder $1:
# share "notes" (folder $1/share), user "anna" (mapped to root) with password "pw".
set -e
d=$(realpath -m "$1"); rm -rf "$d"; mkdir -p "$d/share" "$d/priv" "$d/state"
echo "root = anna" > "$d/users.map"
cat > "$d/smb.conf" <<CONF
[global]
server role = standalone server
smb ports = $2
disable netbios = yes
private dir = $d/priv
lock directory = $d/state
state directory = $d/state
cache directory = $d/state
pid directory = $d/state
ncalrpc dir = $d/state/ncalrpc
binddns dir = $d/state
log file = $d/log
passdb backend = tdbsam:$d/priv/passdb.tdb
username map = $d/users.map
[notes]
path = $d/share
read only = no
CONF
printf 'pw\npw\n' | smbpasswd -c "$d/smb.conf" -s -a root >/dev/null
exec smbd -F -s "$d/smb.conf"
